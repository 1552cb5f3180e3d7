/*
 * Carries a product id, variant id, quantity and gift flag through an Android Parcel.
 * writeToParcel emits each field as a presence int followed by its value, and the nested Creator
 * reads them back in the same order through the constructor, so the init block runs again on every
 * rebuilt object. CREATOR exposes that Creator under the static name Android looks up.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class GiftWithProducts(
    var product_id: Long?,
    var variant_id: Long?,
    var quantity: Int?,
    var is_gwp: Int?
) : SugarRequest() {

    /**
     * A null quantity becomes 1, so GiftWithProducts(5, 7, null, 1) holds quantity 1 and is
     * written as 1,5,1,7,1,1,1,1.
     */
    init {
        if (quantity == null)
            quantity = 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // each nullable value is preceded by a presence flag (1 = present, 0 = null)
        if (product_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(product_id!!)
        } else {
            parcel.writeInt(0)
        }
        if (variant_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(variant_id!!)
        } else {
            parcel.writeInt(0)
        }
        if (quantity != null) {
            parcel.writeInt(1)
            parcel.writeInt(quantity!!)
        } else {
            parcel.writeInt(0)
        }
        if (is_gwp != null) {
            parcel.writeInt(1)
            parcel.writeInt(is_gwp!!)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<GiftWithProducts> {
        override fun createFromParcel(parcel: Parcel): GiftWithProducts {
            // Arguments are evaluated left to right, so each flag read is followed by its own
            // value read, matching the order in writeToParcel.
            return GiftWithProducts(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<GiftWithProducts?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftWithProducts> = Creator()
    }
}
