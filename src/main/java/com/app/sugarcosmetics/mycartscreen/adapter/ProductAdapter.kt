/*
 * Shows cart products as read-only rows with an image, title, variant and quantity. Each row is
 * filled from one Product at its position, and a null list shows no rows.
 */
package com.app.sugarcosmetics.mycartscreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.mycartscreen.CartItemViewHolder
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.adapter_cart_choose_address_screen.view.*

class ProductAdapter(appCompatActivity: View.OnClickListener, private val products: ArrayList<Product>?) :
    RecyclerView.Adapter<CartItemViewHolder>() {
    override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
        val product = products?.get(position)

        // The image is centre-cropped and shows the placeholder while it loads. Skipping the
        // memory cache makes every bind reload it instead of reusing a cached bitmap.
        Glide.with(holder.itemView.context)
            .load(product?.image?.src).centerCrop()
            .skipMemoryCache(true).placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.image_view_product)
        // Only the product's first variant is used. Its title and price stand for the whole
        // product in this row.
        val variant = products?.get(position)?.variants?.firstOrNull()
        holder.itemView.textview_product_title.text = product?.title
        holder.itemView.textview_variant_title.text = variant?.title
        holder.itemView.textview_variant_price.text = "Rs. ${variant?.price}"
        holder.itemView.textview_quantity.text = "Qty: ${product?.quantity}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        return CartItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.adapter_cart_choose_address_screen,
                    parent,
                    false
                )
        )
    }

    override fun getItemCount(): Int {
        return this.products?.size ?: 0
    }

}
