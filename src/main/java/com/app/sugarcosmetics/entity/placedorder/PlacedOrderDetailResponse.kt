/*
 * Wraps an optional CustomerOrderDetail in a SugarResponse subclass that can be written to and
 * rebuilt from a Parcel. writeToParcel writes 1 and then the nested detail, or writes 0 alone. The
 * Parcel constructor reads that flag and reads the detail only when the flag is nonzero. Both
 * sides must keep the same order, or later reads shift.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class PlacedOrderDetailResponse(
    val resbody: CustomerOrderDetail?
): SugarResponse(), Parcelable {
    // A presence flag precedes the nested value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) CustomerOrderDetail.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (resbody != null) {
            parcel.writeInt(1)
            resbody.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds CREATOR by name to rebuild instances, and newArray returns empty slots for the
     * framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<PlacedOrderDetailResponse> {
        override fun createFromParcel(parcel: Parcel): PlacedOrderDetailResponse {
            return PlacedOrderDetailResponse(parcel)
        }

        override fun newArray(size: Int): Array<PlacedOrderDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
