/*
 * Carries a gift-with-purchase line for a removal request and flattens it to and from an Android
 * Parcel. Unlike the add requests it has no init block, so a null quantity stays null through a
 * round trip, and is_gwp defaults to 1. writeToParcel and the CREATOR share one field order:
 * product id, variant id, quantity, gift card, kit list, is_gwp.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class RemoveGWPProduct(
    var product_id: Long?,
    var variant_id: Long?,
    var quantity: Int?,
    var product_options_giftcard: ProductOptionsGiftCard?,
    var product_options_kit: ArrayList<ProductOptionsKit>?,
    var is_gwp: Int = 1
) : SugarRequest() {


    override fun writeToParcel(dest: Parcel, flags: Int) {
        product_id?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

        variant_id?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

        quantity?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)


        // The gift card is a single flagged object: flag 1 followed by whatever
        // ProductOptionsGiftCard writes, or flag 0 alone.
        if (product_options_giftcard != null) {
            dest.writeInt(1)
            product_options_giftcard!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (product_options_kit != null) {
            dest.writeInt(1)
            dest.writeInt(product_options_kit!!.size)
            for (i in product_options_kit!!) {
                i.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(is_gwp)
    }

    companion object CREATOR : Parcelable.Creator<RemoveGWPProduct> {
        override fun createFromParcel(parcel: Parcel): RemoveGWPProduct {
            val productId = if (parcel.readInt() == 0) null else parcel.readLong()
            val variantId = if (parcel.readInt() == 0) null else parcel.readLong()
            val quantity = if (parcel.readInt() == 0) null else parcel.readInt()
            // The gift card must be read before the kit list's flag, because that is the order
            // writeToParcel used.
            val giftCard = if (parcel.readInt() == 0) null else ProductOptionsGiftCard.createFromParcel(parcel)

            var list: ArrayList<ProductOptionsKit>? = null
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                list = ArrayList(size)
                // Counts down from the written size, reading one kit option per pass; a size of 0
                // leaves an empty, non-null list.
                while (size != 0) {
                    list.add(ProductOptionsKit.createFromParcel(parcel))
                    size--
                }
            }

            return RemoveGWPProduct(
                productId,
                variantId,
                quantity,
                giftCard,
                list,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RemoveGWPProduct?> {
            return arrayOfNulls(size)
        }
    }

}
