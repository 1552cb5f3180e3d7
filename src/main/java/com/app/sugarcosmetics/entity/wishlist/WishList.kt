/*
 * Request object for a wishlist change that carries the product, the variant, a move flag and the
 * listed state, and writes itself to a Parcel. writeToParcel and CREATOR.createFromParcel must
 * handle the four values in the same order.
 */
package com.app.sugarcosmetics.entity.wishlist

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarRequest

open class WishList(
    open var product_id: Long? = null,
    open var variant_id: Long? = null,
    open var moveToWishlist: Int? = 0,
    @Transient var isWishListed: Boolean? = null
) : SugarRequest() {

    override fun toString(): String {
        return "Customer Id : $customer_id" + "\tProduct Id : $product_id"
    }

    // Each nullable value is preceded by a presence flag (1 = present, 0 = null).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: product 5, no variant, move 0 and listed true are written as 1, 5L, 0, 1, 0, 1,
        // 1.
        val productId = product_id
        if (productId != null) {
            parcel.writeInt(1)
            parcel.writeLong(productId)
        } else {
            parcel.writeInt(0)
        }
        val variantId = variant_id
        if (variantId != null) {
            parcel.writeInt(1)
            parcel.writeLong(variantId)
        } else {
            parcel.writeInt(0)
        }
        val move = moveToWishlist
        if (move != null) {
            parcel.writeInt(1)
            parcel.writeInt(move)
        } else {
            parcel.writeInt(0)
        }
        val wishListed = isWishListed
        if (wishListed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (wishListed) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android looks up when it
     * rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<WishList> {
        override fun createFromParcel(parcel: Parcel): WishList {
            // The arguments are read in the order they were written, so reordering either side
            // shifts every later value.
            return WishList(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<WishList?> {
            return arrayOfNulls(size)
        }
    }

}
