/*
 * Holds two nullable int limits, per_item and overall, and parcels each one as a 1 or 0 marker
 * followed by the value only when it is present.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

data class CartMaxQty(
    var per_item: Int?,
    var overall: Int?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (per_item != null) {
            parcel.writeInt(1)
            parcel.writeInt(per_item!!)
        } else parcel.writeInt(0)
        if (overall != null) {
            parcel.writeInt(1)
            parcel.writeInt(overall!!)
        } else parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartMaxQty> {
        /**
         * Kotlin evaluates arguments left to right, so per_item's marker and value are read before
         * overall's, matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): CartMaxQty {
            return CartMaxQty(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        override fun newArray(size: Int): Array<CartMaxQty?> {
            return arrayOfNulls(size)
        }
    }
}
