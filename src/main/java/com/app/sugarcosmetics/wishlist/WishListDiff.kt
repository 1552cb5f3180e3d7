package com.app.sugarcosmetics.wishlist

import androidx.recyclerview.widget.h_2
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody

/**
 * Compares wishlist rows by their first variant only; later variants are ignored.
 */
private val diffCallback = object : h_2.d_2<GetWishListResponseBody>() {

    // Uses equals, so the result depends on how GetWishListResponseBody defines it.
    override fun a(oldItem: GetWishListResponseBody, newItem: GetWishListResponseBody): Boolean {
        return oldItem == newItem
    }

    // Two entries are the same item when their first variants share an id
    override fun b(oldItem: GetWishListResponseBody, newItem: GetWishListResponseBody): Boolean =
            oldItem.variants?.get(0)?.id == newItem.variants?.get(0)?.id
}

fun getDiffCallback(): h_2.d_2<GetWishListResponseBody> = diffCallback
