/*
 * Builds a wishlist entry for a gift card: it extends WishList, passing productId, variantId and a
 * fixed third argument of 1, and adds an optional cart parameter. It is Parcelable, and each
 * nullable field is written as an int flag (1 present, 0 absent) followed by its value only when
 * present.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.wishlist.WishList

data class WishListGiftCard
    constructor(@Transient var productId: Long?,
                @Transient var variantId: Long?,
                var cart: WishListProductWithGiftCardCartParam? ):WishList(productId,variant_id = variantId,1){
    // Reads in write order; for productId 5, variantId null and no cart, the parcel holds 1, 5L,
    // 0, 0.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt()!=0) parcel.readLong() else null,
        if (parcel.readInt()!=0) parcel.readLong() else null,
        if (parcel.readInt()!=0) WishListProductWithGiftCardCartParam.CREATOR.createFromParcel(parcel) else null)

   override fun writeToParcel(parcel: Parcel, flags: Int) {
        productId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        variantId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
       // The nested cart writes itself and is rebuilt by its CREATOR, so both classes' layouts
       // must stay in sync.
       cart?.let { parcel.writeInt(1); it.writeToParcel(parcel,0) } ?: parcel.writeInt(0)
    }

   override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WishListGiftCard> {
        override fun createFromParcel(parcel: Parcel): WishListGiftCard {
            return WishListGiftCard(parcel)
        }

        override fun newArray(size: Int): Array<WishListGiftCard?> {
            return arrayOfNulls(size)
        }
    }

}
