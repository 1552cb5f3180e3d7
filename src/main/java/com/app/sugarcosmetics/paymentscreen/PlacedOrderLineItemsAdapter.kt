/*
 * Lists the line items of a placed order. Each row loads the item image with Glide, showing a
 * placeholder until it arrives. It also shows the item name, the price prefixed with "Rs. " and
 * the quantity prefixed with "Qty: ". The list is given once at construction and read directly,
 * and no method replaces it.
 */
package com.app.sugarcosmetics.paymentscreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.placedorder.LineItems
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.adapter_placed_order.view.*

class PlacedOrderLineItemsAdapter(
        private val appCompatActivity: AppCompatActivity,
        private val line_items: ArrayList<LineItems>
) : RecyclerView.Adapter<PlacedOrderViewHolder>() {

    override fun onBindViewHolder(holder: PlacedOrderViewHolder, position: Int) {
        val items = line_items[position]
        // Glide is bound to the activity, so loads follow its lifecycle. Skipping the memory cache
        // makes each bind fetch the image again instead of reusing it from memory.
        Glide.with(appCompatActivity)
                .load(items.image_url)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.itemView.image_view_product)

        with(holder.itemView) {
            textview_product_title.text = items.name
            // A price of 499 shows as "Rs. 499".
            textview_variant_price.text = "Rs. ${items.price}"
            textview_quantity.text = "Qty: ${items.quantity}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlacedOrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_placed_order, parent, false)
        return PlacedOrderViewHolder(view)
    }

    // The row count always equals the size of the list passed in.
    override fun getItemCount(): Int {
        return line_items.size
    }


}
