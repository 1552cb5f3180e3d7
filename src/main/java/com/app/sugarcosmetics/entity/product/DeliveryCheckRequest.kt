/*
 * Request body carrying an optional product id, parcelled as a presence flag then the long value,
 * which the parcel constructor reads back in that order.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class DeliveryCheckRequest(
    var product_id:Long?
):SugarRequest() {
    // The id is written as a presence flag followed by its value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (product_id != null) {
            parcel.writeInt(1)
            // The !! is needed because product_id is a var, so the null check above cannot
            // smart-cast it.
            parcel.writeLong(product_id!!)
        } else {
            parcel.writeInt(0)
        }
}

    companion object CREATOR : Parcelable.Creator<DeliveryCheckRequest> {
        override fun createFromParcel(parcel: Parcel): DeliveryCheckRequest {
            return DeliveryCheckRequest(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryCheckRequest?> {
            return arrayOfNulls(size)
        }
    }
}
