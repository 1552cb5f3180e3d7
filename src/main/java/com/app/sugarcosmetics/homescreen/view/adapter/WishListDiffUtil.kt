package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody

/**
 * Holds the diff callback used for wishlist items.
 */
object WishListDiffUtil {

    /**
     * Items are the same when equal; contents are the same when their first variants share an id.
     */
    private val callback = object : DiffUtil.ItemCallback<GetWishListResponseBody>() {
        // Identity is full equality, so an item whose fields change counts as a removal plus an
        // insertion rather than an update.
        override fun areItemsTheSame(
            oldItem: GetWishListResponseBody,
            newItem: GetWishListResponseBody,
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: GetWishListResponseBody,
            newItem: GetWishListResponseBody,
        ): Boolean {
            // Only the first variant's id is compared, so other field changes never cause a
            // rebind. A null or empty variants list compares as null.
            return oldItem.variants?.firstOrNull()?.id == newItem.variants?.firstOrNull()?.id
        }

    }

    /**
     * The callback keeps no state, so one instance serves every adapter that asks for it.
     */
    fun getCallback(): DiffUtil.ItemCallback<GetWishListResponseBody> {
        return callback
    }

}
