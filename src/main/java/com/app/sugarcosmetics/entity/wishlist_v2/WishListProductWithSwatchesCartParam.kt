/*
 * Holds the cart options of a wishlist entry (quantity, product type, is_gwp and device id) and
 * moves them through a Parcel. Defaults set sugar_product_type to
 * ProductType.productWithSwatchesType and is_gwp to 0, and init turns a null quantity into 1. The
 * Parcel constructor reads the flagged quantity and type, then a bare is_gwp int and device_id.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.controller.ProductType

data class WishListProductWithSwatchesCartParam(
    var quantity: Int?,
    var sugar_product_type: Int? = ProductType.productWithSwatchesType,
    var is_gwp: Int = 0,
    var device_id: String?
) : Parcelable {
    // A null quantity, including one read from a parcel, becomes 1
    init {
        if (quantity == null) quantity = 1
    }

    // Order must match writeToParcel
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        quantity?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        // A flagged null type reads back as null, not as the default, because the argument is
        // passed explicitly.
        sugar_product_type?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeInt(is_gwp)
        parcel.writeString(device_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WishListProductWithSwatchesCartParam> {
        override fun createFromParcel(parcel: Parcel): WishListProductWithSwatchesCartParam {
            return WishListProductWithSwatchesCartParam(parcel)
        }

        override fun newArray(size: Int): Array<WishListProductWithSwatchesCartParam?> {
            return arrayOfNulls(size)
        }
    }
}
