/*
 * Supplies the one shared item callback the review paging adapter uses to match rows to reviews
 * and detect changes.
 */
package com.app.sugarcosmetics.review.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.review.Rows

object ReviewDiffCallbacks {

    fun getDiffCallback(): DiffUtil.ItemCallback<Rows> = diffCallback

    private val diffCallback = object : DiffUtil.ItemCallback<Rows>() {

        // Rows with equal review_id count as the same review even when other fields differ.
        override fun areItemsTheSame(oldItem: Rows, newItem: Rows): Boolean =
            oldItem.review_id == newItem.review_id

        override fun areContentsTheSame(oldItem: Rows, newItem: Rows): Boolean =
            oldItem == newItem
    }
}
