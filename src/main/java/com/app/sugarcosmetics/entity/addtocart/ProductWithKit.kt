/*
 * Carries a kit product for an add-to-cart request and flattens it to and from an Android Parcel.
 * The init block fills in a missing quantity and pins the product type. writeToParcel emits each
 * nullable field as a presence flag followed by its value. The CREATOR reads that same sequence
 * back in the same order and passes it to the constructor, so init runs again on every rebuilt
 * instance.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class ProductWithKit(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int?,
    var sugar_product_type: Int? = null,
    var product_options_kit: ArrayList<ProductOptionsKit>?,
    var is_gwp: Int = 0
) : SugarRequest() {

    init {
        // A null quantity becomes 1 here, so a parcel written from a freshly built instance
        // carries flag 1 and value 1 for quantity.
        if (quantity == null) quantity = 1
        // The product type is always fixed for kit products, whatever was passed in
        sugar_product_type = ProductType.productWithSelectionType

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field is written as flag 1 plus its value, or as flag 0 alone.
        // createFromParcel must read in exactly this order, or every later field shifts.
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

        // The kit list is laid out as flag, count, then each item. Two items give 1, 2, item,
        // item, while an empty list gives 1, 0 and comes back as an empty list, not null.
        if (product_options_kit != null) {
            parcel.writeInt(1)
            parcel.writeInt(product_options_kit?.size!!)
            for (i in product_options_kit!!) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // is_gwp is non-null, so it is written bare, with no flag, as the final value.
        parcel.writeInt(is_gwp)
    }

    companion object CREATOR : Parcelable.Creator<ProductWithKit> {
        override fun createFromParcel(parcel: Parcel): ProductWithKit {
            val productId = if (parcel.readInt() == 0) null else parcel.readLong()
            val variantId = if (parcel.readInt() == 0) null else parcel.readLong()
            val quantity = if (parcel.readInt() == 0) null else parcel.readInt()
            // The parcelled type is read to keep the stream aligned, even though init overwrites
            // it on construction.
            val sugarProductType = if (parcel.readInt() == 0) null else parcel.readInt()

            var list: ArrayList<ProductOptionsKit>? = null
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                list = ArrayList(size)
                while (size != 0) {
                    list.add(ProductOptionsKit.createFromParcel(parcel))
                    size--
                }
            }

            return ProductWithKit(
                productId,
                variantId,
                quantity,
                sugarProductType,
                list,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ProductWithKit?> {
            return arrayOfNulls(size)

        }
    }
}
