/*
 * Binds free-gift cart products into rows showing image, title, variant title, price, stock state
 * and a delete button, with each gift pinned to a quantity of one. On construction the adapter
 * registers itself with AppUpdateChecker and starts its check. A fetched remote config can then
 * replace the out-of-stock threshold and redraw all rows. Delete clicks go to the CartFragment set
 * through setCartFragment, so it must be set before rows bind. DiffCallback decides list changes
 * by product id alone.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.AppUpdateChecker.UpdateNeededListener
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.viewholder.GwpProductViewHolder
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.travijuu.numberpicker.library.Enums.ActionEnum
import kotlinx.android.synthetic.main.adapter_cart_screen_gwp_product.view.*

class GwpProductAdapter(
        appCompatActivity: AppCompatActivity
) : ListAdapter<Product, GwpProductViewHolder>(DiffCallback()), UpdateNeededListener {

    private var cartFragment: CartFragment? = null
    // Stock levels at or below this count are shown as out of stock
    private var stockThreshold : Long = 0

    init {
        // The adapter is its own listener, so onConfigFetched or onFailure is invoked on it when
        // the check started here reports back.
        val builder = AppUpdateChecker
                .builder(appCompatActivity)
        builder.setOnUpdateNeededListener(this)
        builder.buildAndCheck()
    }

    override fun onBindViewHolder(holder: GwpProductViewHolder, position: Int) {
        val data = getItem(position)
        val context = holder.itemView

        Glide.with(context.context)
                .load(data.image?.src)
                .placeholder(R.drawable.ic_placeholder)
                .into(context.image_view_product)

        // Only the first variant drives the variant title, price and stock state.
        val variant = data.variants?.get(0)

        context.textview_product_title.text = data.title
        if (variant?.title != null && !variant?.title.equals("Default Title")) {
            context.textview_variant_title.text = variant.title
            context.textview_variant_title.visibility = View.VISIBLE
        } else {
            context.textview_variant_title.visibility = View.GONE
        }
        context.textview_variant_price.text = "Rs. ${variant?.price}"
        // Stores the product on the delete icon so the shared click listener can read which gift
        // was tapped; while cartFragment is still null the icon gets no listener.
        context.image_view_gwp_delete.setTag(R.string.tag_clicked_gwp_product, data)
        context.image_view_gwp_delete.setOnClickListener(cartFragment)

        // A null quantity counts as out of stock, and a null variant hides the label. With
        // threshold 0, quantity 0 is out of stock and 1 is in stock; with threshold 2, quantity 3
        // is the lowest shown as in stock.
        if (variant != null && (variant.inventory_quantity == null
                        || variant.inventory_quantity?.toInt()!! <= stockThreshold)) {
            context.textview_out_of_stock.text = "Out of stock"
            context.textview_out_of_stock.visibility = View.VISIBLE
        } else {
            context.textview_out_of_stock.visibility = View.GONE
        }

        // A free gift is always fixed to a quantity of one
        context.number_picker_gwp.setMin(1)
        context.number_picker_gwp.setMax(1)
        // Both picker buttons are disabled and greyed so the gift quantity cannot be changed.
        context.number_picker_gwp.setActionEnabled(ActionEnum.INCREMENT, false)
        context.number_picker_gwp.setActionEnabled(ActionEnum.DECREMENT, false)
        context.decrement.setTextColor(context.resources.getColor(R.color.colorBorder))
        context.increment.setTextColor(context.resources.getColor(R.color.colorBorder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GwpProductViewHolder {
        return GwpProductViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_cart_screen_gwp_product,
                parent, false))
    }

    class DiffCallback : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Contents are compared by id as well, so a product whose other fields change under the
         * same id is not rebound by a list submission.
         */
        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem.id == newItem.id
        }
    }

    fun setCartFragment(cartFragment: CartFragment) {
        this.cartFragment = cartFragment
    }

    // Only a non-blank value replaces the threshold, and rows already bound are redrawn.
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val stockValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        // A blank value leaves the threshold as it was: either the default 0 or an earlier fetched
        // value.
        if (stockValue.asString() != null && stockValue.asString()?.trim()?.isNullOrEmpty() == false) {
            stockThreshold = stockValue.asLong()
            // Rebinds every row so out-of-stock labels reflect the new threshold.
            notifyDataSetChanged()
        }
    }

    override fun onFailure() {

    }

}
