/*
 * Describes one cart line by product and variant ids, quantity and an is_gwp flag, as a
 * SugarRequest subclass that writes itself to an Android Parcel. The init block runs on every
 * construction, including the one in createFromParcel. So a restored line gets quantity 1 if none
 * was stored and always carries the single product type. Reading mirrors writing field by field,
 * so any change to one side needs the same change to the other.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class SingleProduct (var product_id: Long?, var variant_id: Long?, var quantity: Int?, var sugar_product_type: Int?, var is_gwp: Int = 0): SugarRequest() {

    init {
        if (quantity == null)
            quantity = 1
        // The product type is always overridden, whatever the caller passed
        sugar_product_type = ProductType.singleProductType
    }

    // Each nullable field is written after a presence flag (1 = present, 0 = null)
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        if (product_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(product_id!!)
        } else
            parcel.writeInt(0)

        if (variant_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(variant_id!!)
        } else
            parcel.writeInt(0)

        if (quantity != null) {
            parcel.writeInt(1)
            parcel.writeInt(quantity!!)
        } else
            parcel.writeInt(0)

        if (sugar_product_type != null) {
            parcel.writeInt(1)
            parcel.writeInt(sugar_product_type!!)
        } else
            parcel.writeInt(0)

        parcel.writeInt(is_gwp)
    }

    companion object CREATOR : Parcelable.Creator<SingleProduct> {
        override fun createFromParcel(parcel: Parcel) : SingleProduct {
            // Each value is read only when the flag before it is non-zero. A flag of 0 yields
            // null, and the next readInt is then taken as the next field's flag.
            return SingleProduct(
                if (parcel.readInt() != 0) {
                    parcel.readLong()
                } else
                    null,

                if (parcel.readInt() != 0) {
                    parcel.readLong()
                } else
                    null,

                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else
                    null,

                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else
                    null,

                parcel.readInt()
            )
        }

        override fun newArray(size: Int) : Array<SingleProduct?> {
            return arrayOfNulls(size)
        }
    }
}
