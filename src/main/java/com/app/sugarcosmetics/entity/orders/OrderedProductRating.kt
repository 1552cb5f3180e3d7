/*
 * Packs a product id and its rating into an Android Parcel and rebuilds them. For each field a
 * presence flag comes first, and the value follows only when the flag is nonzero.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class OrderedProductRating(var productID:Long?,var rating:Float?):Parcelable{

    // Each nullable value is preceded by 1 when present and 0 when null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        productID?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        rating?.let { parcel.writeInt(1); parcel.writeFloat(it) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<OrderedProductRating> {
        override fun createFromParcel(parcel: Parcel): OrderedProductRating {
            // Reads must follow write order; a 0 flag leaves the value unread, so the next flag is
            // not taken as data.
            return OrderedProductRating(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null)
        }

        override fun newArray(size: Int): Array<OrderedProductRating?> {
            return arrayOfNulls(size)
        }
    }
}
