/*
 * Binds a list of product entries to home-screen product cards in a RecyclerView. Each card shows
 * image, title, prices, discount, shade count and stock state, and carries its data as view tags
 * so one shared click listener can tell rows and the add-to-cart button apart. At construction the
 * adapter sizes the product image from the screen and starts an asynchronous remote config fetch
 * through AppUpdateChecker, with itself as listener. onConfigFetched replaces the stock threshold
 * and redraws every row. onBindViewHolder, through bindCartButton and showOutOfStock, compares the
 * first variant's inventory against that threshold to pick the button drawable and product type
 * tag.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder20
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.AppUpdateChecker.UpdateNeededListener
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.math.roundToInt

/**
 * A null items list shows no rows. mainItemViewIndex, sectionTitle and layoutType are never read
 * here except to copy them into each row's tags.
 */
class ProductAdapter(
    private var items: ArrayList<ContentData?>?,
    private val activity: AppCompatActivity,
    private var clickListener: View.OnClickListener?,
    private var mainItemViewIndex: Int?,
    private var sectionTitle: String?,
    private var layoutType: Int?
) :
    RecyclerView.Adapter<ItemViewHolder20>(), UpdateNeededListener {
    /**
     * Inventory at or below this value counts as out of stock. With the default 0, a quantity of 0
     * is out of stock and 1 is in stock; with 5, a quantity of 5 is still out of stock.
     */
    private var stockThreshold : Long = 0L
    private var promotionImageWidth : Int? = null
    private var promotionImageHeight : Int? = null

    init {
        val displayMetrics = activity.resources?.displayMetrics
        // Sizes come from the screen, not the parent: a 1080 by 2340 pixel display gives 1080 /
        // 2.8 = 385 wide and 2340 / 3.8 = 615 high after truncation. Null display metrics leave
        // both null, and the layout's own size is kept.
        promotionImageWidth = displayMetrics?.widthPixels?.div(2.8)?.toInt()
        promotionImageHeight = displayMetrics?.heightPixels?.div(3.8)?.toInt()
        // Fetch the out-of-stock threshold from remote config
        val remoteConfigFetcher = AppUpdateChecker.builder(activity)
        // The fetch is asynchronous. Rows bound before onConfigFetched are redrawn when it runs.
        remoteConfigFetcher.setOnUpdateNeededListener(this)
        remoteConfigFetcher.buildAndCheck()
    }

    /**
     * Every position is its own view type, so RecyclerView only reuses a holder for the position
     * it was first created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ItemViewHolder20, position: Int) {
        val data = items?.get(position)
        val productData = data?.product_json
        val image: String? = productData?.image?.src
        // skipMemoryCache makes Glide bypass its memory cache, so each bind loads the image again
        // from its disk cache or the network.
        val glide = Glide.with(holder.itemView.context)
            .load(image)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
        glide.into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_promotion))
        holder.itemView.findViewById<TextView>(R.id.text_view_promotion_title).text =
            productData?.title
        val variants =
            productData?.variants
        val variantDetails = variants?.firstOrNull()
        // compare_at_price is a string, parsed and truncated for display, so "499.99" shows as
        // "Rs.499". A blank or null value leaves the view as the layout defines it.
        if (!variantDetails?.compare_at_price.isNullOrBlank()) {
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text =
                "Rs." + variantDetails?.compare_at_price?.toDouble()?.toInt()
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility = View.VISIBLE
        }
            if (variantDetails?.price != null){
                holder.itemView.findViewById<TextView>(R.id.textview_price).text =
                    "Rs." + variantDetails.price?.toInt()
                holder.itemView.findViewById<TextView>(R.id.textview_price).visibility = View.VISIBLE
            }
        val price = variantDetails?.price
        val compare_at_price = variantDetails?.compare_at_price
        // The discount needs both prices and a positive compare price, which avoids dividing by
        // zero. For example, compare 500 and price 400 give (500 - 400) * 100 / 500 = 20, shown as
        // "(20% Off)".
        if (price != null && !compare_at_price.isNullOrBlank()) {
            if (compare_at_price.toDouble() > 0) {
                var discountPer =
                    ((compare_at_price.toDouble() - price) * 100 / compare_at_price.toDouble())
                holder.itemView.findViewById<TextView>(R.id.textview_discount).text =
                    "(" + discountPer.roundToInt().toString() + "% Off)"
                holder.itemView.findViewById<TextView>(R.id.textview_discount).visibility =
                    View.VISIBLE
            }
        }
        // Each variant counts as one shade, and null variants count as 0.
        var shadeCount = if (variants?.size != null) variants.size else 0
        // The out-of-stock label is only considered for products with exactly one variant, using
        // the same threshold rule as the button below.
        if (variants != null && variants.size == 1) {
            val inventoryQuantity = variants[0].inventory_quantity
            if (inventoryQuantity == null || inventoryQuantity.toInt() <= stockThreshold) {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text =
                    "Out of stock"
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.VISIBLE
            }
        }
        // The shared click listener receives only the view, so everything it needs about the row
        // is stored here as tags keyed by string resource ids.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_three, data)
        holder.itemView.setTag(R.string.tag_handle, productData?.handle)
        holder.itemView.setTag(R.string.tag_product_name, productData?.title)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)

        // Only products with two or more variants show the shade row. Otherwise the row is made
        // INVISIBLE rather than GONE, so it still takes up its space and cards keep the same
        // height.
        if (shadeCount > 1) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades)?.visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.textview_shade_count)?.text =
                "${shadeCount} Shades"
            holder.itemView.findViewById<TextView>(R.id.textview_shade_count)?.visibility =
                View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades)?.visibility =
                View.INVISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades).visibility =
                View.INVISIBLE
        }
        // The button carries the row data itself, because clicks on it go to the same listener as
        // clicks on the whole card.
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .setTag(R.string.tag_adapter_layout_three, data)
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .setOnClickListener(clickListener)
        // Only the first variant's inventory decides the button state, even for multi-variant
        // products; a product with no variants shows the out-of-stock button.
        if (variants != null && variants.size >= 1) {
            val inventoryQuantity = variants[0].inventory_quantity
            if (inventoryQuantity != null && inventoryQuantity.toInt() > stockThreshold) {
                bindCartButton(data, holder)
            }else{
                showOutOfStock(holder)
            }
        } else {
            showOutOfStock(holder)
        }
        // The handle tag is set after bindCartButton and showOutOfStock, which only change the
        // background and the product type tag.
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .setTag(R.string.tag_handle, productData?.handle)


    }

    /**
     * Runs only when the first variant is in stock. The tag constants are checked in a fixed order
     * and the first one contained in tags wins, giving the normal plus drawable and that constant
     * as product type. With null tags the button is left untouched.
     */
    private fun bindCartButton(data: ContentData?, holder: ItemViewHolder20) {
        var productType = data?.product_json?.tags
        println("Tags : $productType")
        if (productType != null) {
            if (productType.contains(Constants.Tags.SINGLE_PRODUCT)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).background =
                    activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .setTag(R.string.tag_product_type, Constants.Tags.SINGLE_PRODUCT)
            } else if (productType.contains(Constants.Tags.PRODUCT_WITH_SWATCHES)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).background =
                    activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .setTag(R.string.tag_product_type, Constants.Tags.PRODUCT_WITH_SWATCHES)
            } else if (productType.contains(Constants.Tags.GIFT_CARD)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).background =
                    activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .setTag(R.string.tag_product_type, Constants.Tags.GIFT_CARD)
            } else if (productType.contains(Constants.Tags.PRODUCT_WITH_SELECTION)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).background =
                    activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .setTag(R.string.tag_product_type, Constants.Tags.PRODUCT_WITH_SELECTION)
            } else if (productType.contains(Constants.Tags.GWP)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).background =
                    activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                    .setTag(R.string.tag_product_type, Constants.Tags.GWP)
            } else {
                // No known tag matched. A multi-variant product gets a null product type, and a
                // single-variant one keeps its current tags unless the threshold check below finds
                // it out of stock.
                val variants = data?.product_json?.variants
                if (variants != null && variants.size == 1) {
                    // A single in-stock variant keeps the button as it is
                    val inventoryQuantity = variants[0].inventory_quantity
                    if (inventoryQuantity == null || inventoryQuantity.toInt() <= stockThreshold) {
                        showOutOfStock(holder)
                    }
                } else {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
                        .setTag(R.string.tag_product_type, null)
                }

            }
        }
    }

    /**
     * Swaps the button to the out-of-stock drawable and tags it NOTIFY_ME, so the click listener
     * can tell this state from an add-to-cart click.
     */
    private fun showOutOfStock(holder: ItemViewHolder20) {
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button).background =
            activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button_out_of_stock)
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button)
            .setTag(R.string.tag_product_type, Constants.Tags.NOTIFY_ME)
    }

    /**
     * The image size computed at construction is written into each inflated row's layout params
     * before the holder is created, so rows are sized before their first layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder20 {
        val rowView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_layout_three, parent, false)
        val imageViewPromotion : AppCompatImageView = rowView.findViewById(R.id.image_view_promotion)
        promotionImageWidth?.let {
            val layoutParams = imageViewPromotion.layoutParams
            layoutParams.width = promotionImageWidth!!
        }
        promotionImageHeight?.let {
            val layoutParams = imageViewPromotion.layoutParams
            layoutParams.height = promotionImageHeight!!
        }
        return ItemViewHolder20(rowView)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return items?.size ?: 0
    }

    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val key_out_of_stock = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        // A blank or missing value keeps the current threshold and skips the redraw. A non-blank
        // value replaces it and rebinds all rows, so cards bound earlier are checked again against
        // the new number.
        if(key_out_of_stock.asString() != null && key_out_of_stock.asString().trim().isNotEmpty()) {
            stockThreshold = key_out_of_stock.asLong()
            notifyDataSetChanged()
        }
    }

    /**
     * A failed fetch leaves the threshold at its current value, which is 0 until a fetch succeeds.
     */
    override fun onFailure() {

    }
}
