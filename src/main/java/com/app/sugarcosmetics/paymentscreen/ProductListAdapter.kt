/*
 * Shows cart products in rows that give the image, product title, first variant's title and price,
 * and quantity. The product list may be null, and then the adapter shows no rows. Images load
 * through Glide with center cropping and a placeholder, and the memory cache is skipped.
 */
package com.app.sugarcosmetics.paymentscreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.adapter_cart_choose_address_screen.view.*

class ProductListAdapter(
        private val appCompatActivity: AppCompatActivity,
        private val products: ArrayList<Product>?
) : RecyclerView.Adapter<ProductViewHolder>() {

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Safe calls are used because the list is nullable. getItemCount returns 0 in that case,
        // so binding does not happen.
        val product = products?.get(position)
        Glide.with(appCompatActivity)
                .load(product?.image?.src)
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.itemView.image_view_product)
        // Only the first variant is shown. If variants is null or empty, variant is null, the
        // variant title is empty and the price reads "Rs. null".
        val variant = products?.get(position)?.variants?.firstOrNull()
        with(holder.itemView) {
            textview_product_title.text = product?.title
            textview_variant_title.text = variant?.title
            textview_variant_price.text = "Rs. ${variant?.price}"
            // A null quantity shows as "Qty: null" because the template prints null as text.
            textview_quantity.text = "Qty: ${product?.quantity}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_cart_choose_address_screen, parent, false)
        return ProductViewHolder(view)
    }

    override fun getItemCount(): Int {
        return products?.size ?: 0
    }


}
