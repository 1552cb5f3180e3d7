/*
 * Provides the DiffUtil item callback that OrderItemsAdapter uses to diff Line_items lists; it
 * compares whole items, then ids.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.orders.Line_items

object LineItemsDiffCallback {

    val diffCallback = object : DiffUtil.ItemCallback<Line_items>() {
        override fun areItemsTheSame(oldItem: Line_items, newItem: Line_items): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Line_items, newItem: Line_items): Boolean {
            return oldItem.id == newItem.id
        }

        // Sends the new image URL as the payload only when it differs; null means no payload.
        override fun getChangePayload(oldItem: Line_items, newItem: Line_items): Any? {
            return if (!oldItem.image_url.equals(newItem.image_url))
                newItem.image_url
            else
                null
        }
    }
}
