/*
 * Binds cart upsell offers into rows showing the offered product's image, title, variant title,
 * price, struck-through compare price, offer text and an add button. Construction starts an
 * AppUpdateChecker check with the adapter as listener. A fetched remote config can then replace
 * the out-of-stock threshold and redraw the list. Stock state also enables or disables the add
 * button, whose clicks go to the given CartFragment with the product in the view's tag. Rows are
 * read straight from upSells, which the adapter never copies or replaces.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.AppUpdateChecker.UpdateNeededListener
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.UpSell
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.viewholder.UpSellViewHolder
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.adapter_cart_upsell.view.*
import org.jetbrains.anko.textColor

class UpSellAdapter(val upSells: ArrayList<UpSell>?, private val activity: AppCompatActivity,
                    private val cartFragment: CartFragment)
    : RecyclerView.Adapter<UpSellViewHolder>(), UpdateNeededListener {

    init {
        val builder = AppUpdateChecker
                .builder(activity)
        builder.setOnUpdateNeededListener(this)
        builder.buildAndCheck()
    }
    // Stock levels at or below this count are shown as out of stock
    private var stockThreshold: Long = 0

    override fun onBindViewHolder(holder: UpSellViewHolder, position: Int) {
        val upSell = upSells?.get(position)
        val product = upSell?.product_json
        val context = holder.itemView
        context.textview_product_title.text = product?.title
        // Only the first variant is used for title, prices and stock.
        val variant = product?.variants?.get(0)
        context.textview_variant_price.text = "Rs. ${variant?.price}"
        // Strike-through is OR-ed into the existing paint flags so other flags stay set. The
        // compare price is shown only when the variant has one.
        if (variant?.compare_at_price != null) {
            with(context.textview_compare_price) {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            val color = activity.resources?.getColor(R.color.colorAccent)
            color?.let { context.textview_compare_price.textColor = it }
            context.textview_compare_price.text = "Rs. ${variant.compare_at_price}"
            context.textview_compare_price.visibility = View.VISIBLE
        } else {
            context.textview_compare_price.visibility = View.GONE
        }
        // Only an exact "Default Title" hides the label; a missing title still leaves it visible.
        if (!variant?.title.equals("Default Title")) {
            context.textview_variant_title.text = variant?.title
            context.textview_variant_title.visibility = View.VISIBLE
        } else {
            context.textview_variant_title.visibility = View.GONE
        }
        // A quantity above the threshold keeps the add button enabled. With threshold 0, quantity
        // 1 is enabled and 0 is not; with threshold 5, quantity 5 is still out of stock.
        variant?.inventory_quantity?.let { inventory_quantity ->
            if (inventory_quantity.toInt() > stockThreshold) {
                context.textview_out_of_stock.visibility = View.GONE
                context.textview_upsell.isEnabled = true
            } else {
                context.textview_out_of_stock.text = activity.resources.getString(R.string.title_out_of_stock)
                context.textview_out_of_stock.visibility = View.VISIBLE
                context.textview_upsell.isEnabled = false
            }
        } ?: run {
            // Reached when the variant or its quantity is null, so an offer without stock data is
            // shown as out of stock and cannot be added.
            context.textview_out_of_stock.text = activity.resources.getString(R.string.title_out_of_stock)
            context.textview_out_of_stock.visibility = View.VISIBLE
            context.textview_upsell.isEnabled = false
        }
        context.textView_offer_text.text = upSell?.offer_text
        Glide.with(activity)
                .load(product?.image?.src)
                .placeholder(R.drawable.ic_placeholder)
                .into(context.image_view_product)

        // The tag holds the product, not the UpSell wrapper, for the fragment's click listener.
        context.textview_upsell.setTag(R.string.tag_clicked_product, product)
        context.textview_upsell.setOnClickListener(cartFragment)
    }

    override fun getItemCount(): Int {
        // A null upSells list yields no rows, so onBindViewHolder is never asked to index it.
        return upSells?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpSellViewHolder {
        val v = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.adapter_cart_upsell, parent, false)
        return UpSellViewHolder(v)
    }

    /**
     * Rows already bound are redrawn with the new threshold.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val stockValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        // A blank value keeps the current threshold and skips the redraw.
        if (stockValue.asString() != null && stockValue.asString()?.trim()?.isNullOrEmpty() == false) {
            stockThreshold = stockValue.asLong()
            notifyDataSetChanged()
        }
    }

    /**
     * A failed check leaves the threshold as it was, 0 unless a value was fetched earlier.
     */
    override fun onFailure() {

    }
}
