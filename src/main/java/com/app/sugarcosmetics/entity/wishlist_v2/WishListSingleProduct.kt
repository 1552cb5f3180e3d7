/*
 * Wraps a product and variant id, passed to the WishList parent with a fixed 1, together with
 * optional cart parameters. The class parcels itself by writing an int flag before each field: 1
 * means a value follows and 0 means null. The constructor reads the fields back in that same
 * order. `@Transient` marks the two id backing fields transient, so serializers that honor that
 * modifier skip them.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.wishlist.WishList

data class WishListSingleProduct(
    @Transient
    var productId : Long?,
    @Transient
    var variantId : Long?,
    var cart: WishListSingleProductCartParam?
) : WishList(productId, variantId, 1)
{
    /**
     * The reads must match `writeToParcel` field for field; a missing or reordered flag would
     * shift every later read.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
    if (parcel.readInt() != 0) WishListSingleProductCartParam.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(productId != null){ parcel.writeInt(1); parcel.writeLong(productId!!) } else { parcel.writeInt(0) }
        if(variantId != null){ parcel.writeInt(1); parcel.writeLong(variantId!!) } else { parcel.writeInt(0) }
        // The cart is written inline with no class marker, so the reader calls the cart's
        // `createFromParcel` directly after a nonzero flag.
        if(cart != null){ parcel.writeInt(1); cart!!.writeToParcel(parcel, 0) } else { parcel.writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name `CREATOR` to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<WishListSingleProduct> {
        override fun createFromParcel(parcel: Parcel): WishListSingleProduct {
            return WishListSingleProduct(parcel)
        }

        override fun newArray(size: Int): Array<WishListSingleProduct?> {
            return arrayOfNulls(size)
        }
    }
}
