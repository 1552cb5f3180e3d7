/*
 * Shows one carousel row per item, each with a product image, one call-to-action button and a set
 * of view tags that a shared click listener reads. onBindViewHolder loads the image, then chooses
 * the button: a product with exactly one variant whose stock is not above outOfStockThreshold goes
 * to bindOutOfStockState, and every other product goes to bindProductButton, which decides by the
 * product's tags. The threshold starts at 0 and is set from remote config in onConfigFetched,
 * which then redraws every row. The view lookups use the ids button and imageview from
 * adapter_layout_nine, so those ids must stay in that layout.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.AppUpdateChecker.UpdateNeededListener
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder27
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/**
 * Adapter for the product cards of a home screen section
 */
class ProductCarouselAdapter(
    private val items: ArrayList<ContentData?>?,
    activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?,
    private val mainItemViewIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?
) :
    RecyclerView.Adapter<ItemViewHolder27>(),
    UpdateNeededListener {
    /**
     * Remote config for checking out of stock
     */
    private var outOfStockThreshold: Long = 0

    /**
     * Registers this adapter for the remote config result. Until onConfigFetched runs,
     * outOfStockThreshold stays 0, and rows bound before then are redrawn when it runs.
     */
    init {
        val updateBuilder = AppUpdateChecker.builder(activity)
        updateBuilder.setOnUpdateNeededListener(this)
        // The listener set just above is this adapter, so the outcome of this check is handled in
        // its own onConfigFetched and onFailure overrides.
        updateBuilder.buildAndCheck()
    }

    /**
     * Method to bind button state to out of stock or not
     */
    private fun bindOutOfStockState(
        productData: Product?,
        viewHolder: ItemViewHolder27,
        variants: Variants?
    ) {
        println("Out of stock")
        // Only a product with exactly one variant is changed here; with zero, several or null
        // variants the button keeps whatever state it already had.
        if (productData?.variants != null && productData.variants?.size == 1) {
            // The test is strictly greater than, so a quantity equal to the threshold counts as
            // out of stock. With threshold 5, a quantity of 6 returns early, while 5 or a null
            // quantity falls through to the Notify me look.
            if (variants?.inventory_quantity != null && variants?.inventory_quantity?.toInt()!! > outOfStockThreshold)
                return
            viewHolder.itemView.findViewById<AppCompatButton>(R.id.button).background=
                viewHolder.itemView.resources.getDrawable(R.drawable.drawable_button_collection_out_of_stock)
            viewHolder.itemView.findViewById<AppCompatButton>(R.id.button).setTextColor(
                viewHolder.itemView.resources.getColor(
                    R.color.colorPrimaryDark
                )
            )
            viewHolder.itemView.findViewById<AppCompatButton>(R.id.button).text =
                viewHolder.itemView.resources.getString(R.string.title_notify_me)
            // Visibility is set explicitly because a recycled row may have been made INVISIBLE by
            // an earlier bindProductButton call.
            viewHolder.itemView.findViewById<AppCompatButton>(R.id.button).visibility=View.VISIBLE

        }
    }

    /**
     * Method to show button to products
     */
    fun bindProductButton(productData: Product?, holder: ItemViewHolder27) {
        // Branches are tried in this order and the first match wins, so a product tagged both as a
        // single product and with swatches gets the add-to-cart look. Here tags is a string that
        // onBindViewHolder splits on commas, so each contains call is a substring test on the
        // whole string.
        if (productData?.tags == null) {
            holder.itemView.findViewById<AppCompatButton>(R.id.button).visibility= View.INVISIBLE
        } else if (productData.tags?.contains(Constants.Tags.SINGLE_PRODUCT) == true) {
            holder.itemView.findViewById<AppCompatButton>(R.id.button).background=
                holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_layout_nine)
            holder.itemView.findViewById<AppCompatButton>(R.id.button).setTextColor(
                holder.itemView.resources.getColor(
                    R.color.colorWhite
                )
            )
            holder.itemView.findViewById<AppCompatButton>(R.id.button).text =
                holder.itemView.resources.getString(R.string.title_add_to_cart_collection)
            val variants = productData?.variants?.firstOrNull()
            // The add-to-cart button is shown only when the first variant's compare_at_price is
            // non-blank and parses above zero. For example, "499" shows it, while null, "   " or
            // "0" hide it.
            val productPrice = if (variants?.compare_at_price?.trim()
                    ?.isNotEmpty() == true
            )
                variants?.compare_at_price?.toDouble() else null
            if (productPrice != null && productPrice > 0) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button).visibility= View.VISIBLE
            } else {
                holder.itemView.findViewById<AppCompatButton>(R.id.button).visibility= View.INVISIBLE
            }
        } else if (productData?.tags?.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) == true) {
            holder.itemView.findViewById<AppCompatButton>(R.id.button).background=
                holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_layout_nine)
            holder.itemView.findViewById<AppCompatButton>(R.id.button).setTextColor(
                holder.itemView.resources.getColor(
                    R.color.colorBlack
                )
            )
            holder.itemView.findViewById<AppCompatButton>(R.id.button).text =
                holder.itemView.resources.getString(R.string.title_select_shade_collection)
            holder.itemView.findViewById<AppCompatButton>(R.id.button).visibility= View.VISIBLE
        } else if (productData?.tags?.contains(Constants.Tags.GIFT_CARD) == true) {
            holder.itemView.findViewById<AppCompatButton>(R.id.button).background=
                holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_layout_nine)
            holder.itemView.findViewById<AppCompatButton>(R.id.button).setTextColor(
                holder.itemView.resources.getColor(
                    R.color.colorWhite
                )
            )
            holder.itemView.findViewById<AppCompatButton>(R.id.button).text =
                holder.itemView.resources.getString(R.string.title_select_value_collection)
            holder.itemView.findViewById<AppCompatButton>(R.id.button).visibility= View.VISIBLE
        } else if (productData?.tags?.contains(Constants.Tags.PRODUCT_WITH_SELECTION) == true) {
            holder.itemView.findViewById<AppCompatButton>(R.id.button).background=
                holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_layout_nine)
            holder.itemView.findViewById<AppCompatButton>(R.id.button).setTextColor(
                holder.itemView.resources.getColor(
                    R.color.colorWhite
                )
            )
            holder.itemView.findViewById<AppCompatButton>(R.id.button).text =
                holder.itemView.resources.getString(R.string.title_choose_product_collection)
            holder.itemView.findViewById<AppCompatButton>(R.id.button).visibility= View.VISIBLE
        } else if (productData?.tags?.contains(Constants.Tags.GWP) == true) {
            // Products tagged as GWP never get a button.
            holder.itemView.findViewById<AppCompatButton>(R.id.button).visibility= View.INVISIBLE
        } else {
            // The fallback repeats the stock test: a single variant with stock above the threshold
            // gets Shop now, and one at or below it gets Notify me with the out-of-stock styling.
            // Products with several or no variants always get Shop now, whatever their stock.
            if (productData?.variants != null && productData.variants?.size == 1) {
                val variants = productData.variants?.get(0)
                if (variants?.inventory_quantity != null && variants?.inventory_quantity?.toInt()!! > outOfStockThreshold) {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).background=
                        holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_layout_nine)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).setTextColor(
                        holder.itemView.resources.getColor(
                            R.color.colorWhite
                        )
                    )
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).text =
                        holder.itemView.resources.getString(R.string.title_shop_now_collection)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).visibility= View.VISIBLE

                } else {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).background=
                        holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection_out_of_stock)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).setTextColor(
                        holder.itemView.resources.getColor(
                            R.color.colorPrimaryDark
                        )
                    )
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).text =
                        holder.itemView.resources.getString(R.string.title_notify_me)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).visibility= View.VISIBLE
                }
            } else {
                holder.itemView.findViewById<AppCompatButton>(R.id.button).background=
                    holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_layout_nine)
                holder.itemView.findViewById<AppCompatButton>(R.id.button).setTextColor(
                    holder.itemView.resources.getColor(
                        R.color.colorWhite
                    )
                )
                holder.itemView.findViewById<AppCompatButton>(R.id.button).text =
                    holder.itemView.resources.getString(R.string.title_shop_now_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button).visibility= View.VISIBLE
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder27, position: Int) {
        val data = items?.get(position)
        val productData = data?.product_json
        // skipMemoryCache(true) makes Glide bypass its in-memory cache for these images, so each
        // bind loads again from disk or network. The placeholder shows until the load finishes.
        Glide.with(holder.itemView.context)
            .load(productData?.image?.src)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview))
        val variants = productData?.variants?.firstOrNull()
        var tags = productData?.tags?.split(",") as? ArrayList
        tags = DataMapper.mapTagLabels(tags)?.toList() as? ArrayList<String>

        println("Variant ${productData?.variants?.size}")
        // The stock gate runs before the tag logic. A single-variant product at or below the
        // threshold goes to bindOutOfStockState even when it carries a gift card or swatches tag.
        // With threshold 2, a quantity of 2 shows Notify me and 3 reaches bindProductButton.
        if (variants != null && productData?.variants != null && productData.variants?.size == 1) {
            if (variants.inventory_quantity != null && variants.inventory_quantity?.toInt()!! > outOfStockThreshold) {
                bindProductButton(productData, holder)
            } else {
                (tags ?: ArrayList()).add(Constants.TagsForUi.SOLD_OUT)
                bindOutOfStockState(productData, holder, variants)
            }
        } else {
            // Multi-variant products skip the stock gate, so their button depends only on tags.
            bindProductButton(productData, holder)
        }
        // The button and the whole row share one listener. The button carries the Product itself
        // under tag_collection, while the row carries the wrapping ContentData plus the naming and
        // position values set below.
        holder.itemView.findViewById<AppCompatButton>(R.id.button).setTag(R.string.tag_collection, productData)
        holder.itemView.findViewById<AppCompatButton>(R.id.button).setOnClickListener(clickListener)
        holder.itemView.setOnClickListener(clickListener)
        // Every tag is rewritten on each bind, so a recycled view never keeps the previous row's
        // values.
        holder.itemView.setTag(R.string.tag_adapter_layout_nine, data)
        holder.itemView.setTag(R.string.tag_product_name, productData?.title)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
        holder.itemView.setTag(R.string.tag_handle, productData?.handle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder27 {
        // Passing the parent with attachToRoot false gives the item the parent's layout params but
        // leaves attaching it to the RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_nine, parent, false)
        return ItemViewHolder27(view)
    }

    override fun getItemCount(): Int {
        // A null items list shows an empty carousel rather than failing.
        return items?.size ?: 0
    }

    /**
     * Only a non-blank value replaces the threshold and triggers a redraw. A blank value leaves
     * the previous threshold in place, which is 0 until a fetch succeeds. For example, "5" sets
     * the threshold to 5, so single-variant products with five or fewer units switch to Notify me.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val value: FirebaseRemoteConfigValue =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)

        if(value.asString() != null) {
            val attributeValue: String? = value.asString()
            if (attributeValue != null && attributeValue.trim().length > 0) {
                outOfStockThreshold = value.asLong()
                // Every row is rebound, because any single-variant product may now fall on the
                // other side of the new threshold.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * On failure the threshold stays as it was, which is 0 when no fetch has ever succeeded.
     */
    override fun onFailure() {}
}
