/*
 * Shows an order's line items as product thumbnails in a RecyclerView. ListAdapter diffs submitted
 * lists with LineItemsDiffCallback, every row is inflated from adapter_line_items_vone, and
 * binding loads the item image with rounded corners. Each row also carries the whole order as a
 * tag and sends its clicks to the activity.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.Line_items
import com.app.sugarcosmetics.entity.orders.Resbody
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class OrderItemsAdapter(
    private val activity: OrderScreenActivity,
    private val resbody: Resbody
) : ListAdapter<Line_items, ItemViewHolder>(LineItemsDiffCallback.diffCallback) {

    /**
     * Using the position as the view type gives every row its own type, so holders are never
     * reused across positions; onCreateViewHolder ignores the type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val p = getItem(position)
        // Corner radius is eight_dp in pixels; the placeholder shows until the image arrives.
        Glide.with(activity)
            .load(p?.image_url).apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(holder.itemView.resources.getDimensionPixelSize(R.dimen.eight_dp))
                )
            )
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))
        // The tag is the whole order, not this item, so every row click passes the same Resbody.
        holder.itemView.setTag(R.string.tag_order_detail, resbody)
        holder.itemView.setOnClickListener(activity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_line_items_vone,
                parent,
                false
            )
        )
    }
}
