/*
 * Carries a swatch product for an add-to-cart request and flattens it to and from an Android
 * Parcel, using the same flag-then-value layout as the kit request but with no option list. The
 * init block defaults quantity to 1 and fixes the product type, and it runs again whenever the
 * CREATOR rebuilds an instance.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class ProductWithSwatches(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int?,
    var sugar_product_type: Int? = null,
    var is_gwp: Int = 0
) : SugarRequest() {

    init {
        if (quantity == null) quantity = 1
        // The product type is always fixed for swatch products, whatever was passed in
        sugar_product_type = ProductType.productWithSwatchesType

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        product_id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        variant_id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        quantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        sugar_product_type?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(is_gwp)
    }

    companion object CREATOR : Parcelable.Creator<ProductWithSwatches> {
        override fun createFromParcel(parcel: Parcel): ProductWithSwatches {
            // Arguments are evaluated left to right, which matches the write order of id, variant,
            // quantity, type, then is_gwp. The parcelled type is consumed here but then replaced
            // by init.
            return ProductWithSwatches(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ProductWithSwatches?> {
            return arrayOfNulls(size)
        }
    }

}
