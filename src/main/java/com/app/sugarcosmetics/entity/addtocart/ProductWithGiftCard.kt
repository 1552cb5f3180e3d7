/*
 * Builds a gift card add-to-cart request on top of SugarRequest and parcels it field by field.
 * Nullable numbers and the nested gift card options each get an int marker, 1 then the value or
 * just 0. createFromParcel reads them back in the same order and passes them through the
 * constructor, so the init block normalises the result.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class ProductWithGiftCard(
    var product_id: Long? =null,
    var variant_id: Long? =null,
    var quantity: Int?,
    var sugar_product_type: Int? = null ,
    var product_options_giftcard: ProductOptionsGiftCard?,
    var is_gwp: Int = 0
) : SugarRequest() {
    init {
        // a missing quantity means one item; the type is always forced to the gift card type
        if (quantity==null){
            quantity = 1
        }
        sugar_product_type = ProductType.giftCardType
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        product_id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?:parcel.writeInt(0)
        variant_id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?:parcel.writeInt(0)
        quantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?:parcel.writeInt(0)
        sugar_product_type?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?:parcel.writeInt(0)
        // The nested options follow the marker via their own writeToParcel, so the CREATOR can
        // pass the same parcel on to ProductOptionsGiftCard.createFromParcel and keep reading from
        // that point.
        product_options_giftcard?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?:parcel.writeInt(0)
        // is_gwp is non-null, so it has no marker and is read last as a plain int.
        parcel.writeInt(is_gwp)
    }

    companion object CREATOR : Parcelable.Creator<ProductWithGiftCard> {
        override fun createFromParcel(parcel: Parcel): ProductWithGiftCard {
            // Whatever sugar_product_type the parcel holds is replaced in init, and a quantity
            // marker of 0 gives null, which init turns into 1.
            return ProductWithGiftCard(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) ProductOptionsGiftCard.createFromParcel(parcel) else null,
                is_gwp = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ProductWithGiftCard?> {
            return arrayOfNulls(size)
        }
    }
}
