/*
 * Carries a variant id and an order quantity, and stores both in a Parcel behind int presence
 * flags, so a null survives the round trip.
 */
package com.app.sugarcosmetics.entity.promotion

import android.os.Parcel
import android.os.Parcelable

/**
 * One cart line as the promotion screen needs it: the variant and its quantity.
 */
data class ProductData(
    var productVariantId: Long? = null,
    var orderQty: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 1 then the long, or only 0; e.g. id 7 writes 1, then 7L.
        productVariantId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        orderQty?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductData> {
        override fun createFromParcel(parcel: Parcel): ProductData {
            // Reads each flag, then its value, in the same order: the Long first, then the Int.
            return ProductData(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<ProductData?> {
            return arrayOfNulls(size)
        }
    }
}
