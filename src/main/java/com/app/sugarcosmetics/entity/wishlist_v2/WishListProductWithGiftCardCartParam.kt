/*
 * Holds the cart parameters for a gift card: quantity, product type defaulting to
 * ProductType.giftCardType, gift card options, an is_gwp int defaulting to 0 and a device id. It
 * is Parcelable, with nullable ints and the options written behind an int presence flag; is_gwp
 * and device_id are written directly.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard

data class WishListProductWithGiftCardCartParam(
    var quantity: Int?,
    var sugar_product_type: Int? = ProductType.giftCardType,
    var product_options_giftcard: ProductOptionsGiftCard?,
    var is_gwp: Int = 0,
    var device_id: String?):Parcelable {
    /**
     * A null quantity becomes 1, whether passed in directly or read from a parcel whose quantity
     * flag was 0.
     */
    init {
        if (quantity == null) {
            this.quantity = 1
        }
    }

    /**
     * A 0 flag for sugar_product_type passes null explicitly, so the giftCardType default does not
     * apply and the value stays null after unparcelling.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) ProductOptionsGiftCard.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        quantity?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        sugar_product_type?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        product_options_giftcard?.let { parcel.writeInt(1); it.writeToParcel(parcel,0) } ?: parcel.writeInt(0)
        // is_gwp is non-null, so it needs no presence flag.
        parcel.writeInt(is_gwp)
        // writeString accepts a null device_id, and readString returns it as null.
        parcel.writeString(device_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WishListProductWithGiftCardCartParam> {
        override fun createFromParcel(parcel: Parcel): WishListProductWithGiftCardCartParam {
            // Delegates to the Parcel constructor, so the init block also runs for unparcelled
            // instances.
            val param = WishListProductWithGiftCardCartParam(parcel)

            return  param
        }

        override fun newArray(size: Int): Array<WishListProductWithGiftCardCartParam?> {
            return arrayOfNulls(size)
        }
    }
}
