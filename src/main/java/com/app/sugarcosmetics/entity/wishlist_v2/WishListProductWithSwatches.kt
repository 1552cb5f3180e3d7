package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.wishlist.WishList

/**
 * productId and variantId are transient, so only WishList's product_id and variant_id go out as
 * JSON; parcelling below still carries them.
 */
data class WishListProductWithSwatches(
    @Transient
    var productId: Long?,
    @Transient
    var variantId: Long?,
    var cart: WishListProductWithSwatchesCartParam?
) : WishList(productId, variantId, 1) {

    // Order must match writeToParcel; each value follows an int flag, 0 meaning null
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) WishListProductWithSwatchesCartParam.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        productId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        variantId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        cart?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WishListProductWithSwatches> {
        override fun createFromParcel(parcel: Parcel): WishListProductWithSwatches {
            return WishListProductWithSwatches(parcel)
        }

        override fun newArray(size: Int): Array<WishListProductWithSwatches?> {
            return arrayOfNulls(size)
        }
    }
}
