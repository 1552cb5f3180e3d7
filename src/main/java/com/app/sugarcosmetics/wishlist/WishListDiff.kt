/*
 * Shares one DiffUtil item callback for wishlist entries through getDiffCallback. Entries that
 * lack variants both give a null id, so they match as the same item.
 */
package com.app.sugarcosmetics.wishlist

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody

private val diffCallback = object : DiffUtil.ItemCallback<GetWishListResponseBody>() {

    // Relies on GetWishListResponseBody's equals to decide whether a row needs rebinding.
    override fun areContentsTheSame(oldItem: GetWishListResponseBody, newItem: GetWishListResponseBody): Boolean {
        return oldItem == newItem
    }

    // Two entries are the same item when their first variants share an id
    override fun areItemsTheSame(oldItem: GetWishListResponseBody, newItem: GetWishListResponseBody): Boolean =
            oldItem.variants?.firstOrNull()?.id == newItem.variants?.firstOrNull()?.id
}

fun getDiffCallback(): DiffUtil.ItemCallback<GetWishListResponseBody> = diffCallback
