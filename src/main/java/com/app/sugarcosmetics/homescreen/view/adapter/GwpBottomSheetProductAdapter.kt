/*
 * Binds a nullable list of products into the rows of a bottom sheet where one item can be picked.
 * Each row shows an image, the product title, and the title and price of the product's first
 * variant. One product id is set from outside through setSelectedId, and a row's radio button is
 * checked when its product's id equals that id. Taps on the row or on its radio button go to the
 * one listener given to setClickListener. Both views carry the bound product as a tag, so the
 * listener can tell which product was chosen.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.viewholder.GwpProductViewHolder
import com.bumptech.glide.Glide

class GwpBottomSheetProductAdapter(private val activity: AppCompatActivity, private val products: ArrayList<Product>?) : RecyclerView.Adapter<GwpProductViewHolder>() {
    private var clickListener: View.OnClickListener? = null
    /**
     * Holds a product id, not a list position; it stays null until setSelectedId is called.
     */
    private var selectedId: Long? = null
    override fun onBindViewHolder(holder: GwpProductViewHolder, position: Int) {
        val product = products?.get(position)
        // Skipping the memory cache makes Glide fetch the image again on every bind. The
        // placeholder shows until the fetch finishes.
        Glide.with(activity).load(product?.image?.src).skipMemoryCache(true).dontAnimate().centerCrop()

                .placeholder(R.drawable.ic_placeholder).into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))
        // Only the first variant is read, for both the variant title and the price.
        val variant = product?.variants?.get(0)
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = product?.title
        val variantTitle = variant?.title
        // A null title is still written; only the default or a blank title is hidden
        if (variantTitle != null && (variantTitle.trim() == "Default Title"
                        || variantTitle.trim().isEmpty())) {
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text = variant?.title
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility = View.VISIBLE

        }
        holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text = variant?.price.toString()
        // The same tag key is used on both views, so one listener gets the product whichever view
        // was tapped.
        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_gwp_product).setTag(R.string.tag_clicked_gwp_bottom_sheet_product,product)
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.checkbox_product).setTag(R.string.tag_clicked_gwp_bottom_sheet_product,product)
        // This is set on every bind because views are recycled. A recycled row would otherwise
        // keep another product's checked state.
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.checkbox_product).isChecked = selectedId == product?.id
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.checkbox_product).setOnClickListener(clickListener)
        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintlayout_gwp_product).setOnClickListener(clickListener)
    }

    fun setSelectedId(selectedId: Long?) {
        // No notify call is made here, so rows already on screen keep their old checked state
        // until they are bound again.
        this.selectedId = selectedId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GwpProductViewHolder {
        return GwpProductViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_cart_screen_gwp_bottom_sheet_product, parent, false))
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return products?.size ?: 0
    }

    /**
     * Only rows bound after this call get the listener.
     */
    fun setClickListener(clickListener: View.OnClickListener) {
        this.clickListener = clickListener
    }
}
