/*
 * Holds the cart options of a wishlist entry that carries product_options_kit, and moves them
 * through a Parcel. The primary constructor defaults sugar_product_type to
 * ProductType.productWithSelectionType and is_gwp to 0, and init replaces a null quantity with 1.
 * The secondary Parcel constructor reads the flagged quantity and type, then a flagged, sized
 * ProductOptionsKit list, then a bare is_gwp int and device_id, mirroring writeToParcel.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit

data class WishListProductWithKitCartParam(
    var quantity: Int?,
    var sugar_product_type: Int? = ProductType.productWithSelectionType,
    var product_options_kit: ArrayList<ProductOptionsKit>?,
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
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<ProductOptionsKit>(size).apply { repeat(size) { add(ProductOptionsKit.createFromParcel(parcel)) } }
        } else null,
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        quantity?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        // A flagged null type reads back as null, not as the default, because the parcel
        // constructor passes the argument explicitly.
        sugar_product_type?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        product_options_kit?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { kit -> kit.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        // is_gwp is non-null, so it is written without a flag and read back with a bare readInt.
        parcel.writeInt(is_gwp)
        parcel.writeString(device_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WishListProductWithKitCartParam> {
        override fun createFromParcel(parcel: Parcel): WishListProductWithKitCartParam {
            return WishListProductWithKitCartParam(parcel)
        }

        override fun newArray(size: Int): Array<WishListProductWithKitCartParam?> {
            return arrayOfNulls(size)
        }
    }
}
