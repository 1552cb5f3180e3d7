/*
 * Tells the paged order list to match orders by id, compare contents with equals, and pass a
 * changed current status as the update payload.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.orders.Resbody

object OrderDiffCallbacks {


    public val orderDiffCallback =

        object : DiffUtil.ItemCallback<Resbody>() {
            override fun areItemsTheSame(oldItem: Resbody, newItem: Resbody): Boolean {
        return oldItem.id == newItem.id
    }

            override fun areContentsTheSame(oldItem: Resbody, newItem: Resbody): Boolean {
            return oldItem == newItem
        }

            override fun getChangePayload(oldItem: Resbody, newItem: Resbody): Any? {
                // Null when the status is unchanged, so no payload is sent.
                return  if(oldItem.s_status?.current_status != newItem.s_status?.current_status) newItem.s_status?.current_status else null
            }
    }

}
