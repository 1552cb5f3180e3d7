/*
 * Binds a list of wishlisted products into rows on the search screen, one row per
 * GetWishListResponseBody, diffed by the shared wishlist diff callback. At construction it
 * registers itself with AppUpdateChecker and fixes the product image size from the screen metrics.
 * Each bind fills the title, price, compare price, discount and shade count, then picks the action
 * button through bindTagButton or bindNotifyButton. The out-of-stock threshold starts at 0 and is
 * replaced once remote config is fetched, after which every row is rebound. The one listener
 * passed in handles clicks on the row, the action button and the wishlist icon, and it finds the
 * item through view tags.
 */
package com.app.sugarcosmetics.searchscreen

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.wishlist.getDiffCallback
import com.app.sugarcosmetics.wishlist.WishListViewHolder
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import kotlinx.android.synthetic.main.adapter_wishlisted_product.view.*
import kotlin.math.roundToInt

/**
 * The listener is cast to AppCompatActivity, so the object passed in must be an activity as well
 * as a click listener.
 */
class SearchWishlistAdapter(private val clickListener: UpdateSearchScreenActivity?)
    : ListAdapter<GetWishListResponseBody, WishListViewHolder>(getDiffCallback()),
    AppUpdateChecker.UpdateNeededListener {
    /**
     * A variant counts as in stock only when its inventory quantity is strictly greater than this
     * value.
     */
    private var outOfStockLimit: Long = 0
    /**
     * These stay null when the display metrics cannot be read, and onCreateViewHolder then keeps
     * the layout's own image size.
     */
    private var imageWidth :Int? = null
    private var imageHeight :Int? = null
    init {
        AppUpdateChecker.builder(clickListener as AppCompatActivity).apply {
            setOnUpdateNeededListener(this@SearchWishlistAdapter)
            buildAndCheck()
        }
        val displayMetrics: DisplayMetrics? = clickListener.resources?.displayMetrics
        // Fractions of the screen, truncated; for example, a width of 1080 px gives 1080 / 2.8 =
        // 385.7, so 385, and a height of 2340 px gives 2340 / 3.8 = 615.7, so 615.
        this.imageWidth = displayMetrics?.widthPixels?.div(2.8)?.toInt()
        this.imageHeight = displayMetrics?.heightPixels?.div(3.8)?.toInt()
    }
    /**
     * Called back through AppUpdateChecker with the fetched remote config. Only a non-blank value
     * replaces the threshold, so a missing key keeps the current limit.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val remoteConfigValue: FirebaseRemoteConfigValue =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (remoteConfigValue.asString() != null && remoteConfigValue.asString().trim().isNotEmpty()) {
            this.outOfStockLimit = remoteConfigValue.asLong()
            // Every visible row depends on the threshold for its stock label and button, so all
            // rows are rebound rather than a single item.
            notifyDataSetChanged()
        }
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onFailure() {

    }
    /**
     * Tags are set before the null check so the click listener can always read the item and its
     * position from the row.
     */
    override fun onBindViewHolder(holder: WishListViewHolder, position: Int) {
        val wishListModel: GetWishListResponseBody? = getItem(position)
        holder.itemView.setTag(R.string.tag_wish_list_item, wishListModel)
        holder.itemView.setTag(R.string.tag_wish_list_item_position, position)
        holder.itemView.image_view_wishlist.setTag(R.string.tag_wish_list_item, wishListModel)
        holder.itemView.button_tags.setTag(R.string.tag_wish_list_item, wishListModel)
        holder.itemView.setOnClickListener(clickListener)
        if (wishListModel != null) {
            val imageView: AppCompatImageView = holder.itemView.image_view_wishlist
            if (wishListModel.image != null )
                // A placeholder shows while Glide loads, and the memory cache is skipped for these
                // images.
                Glide.with(holder.itemView.context).load(wishListModel.image.src).placeholder(R.drawable.ic_placeholder).skipMemoryCache(true).into(imageView)
            holder.itemView.textview_title_wishlist.text = wishListModel.title
            // Only the first variant drives the title suffix, the prices and the stock checks.
            val variant = wishListModel.variants?.firstOrNull()
            // A variant titled "Red" on a product "Lipstick" gives "Lipstick - Red". The "Default
            // Title" name is left off.
            if(variant?.title != null && !variant?.title.equals("Default Title"))
                holder.itemView.textview_title_wishlist.append(" - ${variant?.title}")
            // The price line is hidden when the first variant has no price.
            if (variant?.price?.toString() != null) {
                holder.itemView.textview_price_wishlist.text =
                    "Rs.".plus(variant?.price?.toInt().toString())
                holder.itemView.textview_price_wishlist.visibility = View.VISIBLE
            } else {
                holder.itemView.textview_price_wishlist.visibility = View.GONE
            }
            // A blank compare-at price hides both the compare price and the discount.
            if(!variant?.compare_at_price.isNullOrBlank()){
                holder.itemView.textview_compare_price_wishlist.text = "Rs.".plus(variant?.compare_at_price?.toDouble()?.toInt().toString())
                holder.itemView.textview_compare_price_wishlist.visibility = View.VISIBLE

                val compareAtPrice: String? = variant?.compare_at_price
                val price: Int? =  variant?.price?.toInt()

                if(compareAtPrice != null && compareAtPrice.trim().isNotEmpty() && price != null){
                    val difference:Double = compareAtPrice.toDouble().minus(price)
                    // The discount needs a nonzero compare price to divide by, and it is also
                    // hidden when the price is 0.
                    if(price!=0 && compareAtPrice.toDouble() != 0.0) {
                        // The discount is a percentage of the compare price. For example, with a
                        // compare price of 500 and a price of 400, (500 - 400) * 100 / 500 = 20,
                        // shown as "(20% Off)".
                        val mainDiscount:Double =  difference.times(100) .div(compareAtPrice.toDouble())
                        holder.itemView.textview_discount_wishlist.text = "(" + mainDiscount.roundToInt().toString() + "% Off)"
                        holder.itemView.textview_discount_wishlist.visibility = View.VISIBLE
                    }
                    else
                        holder.itemView.textview_discount_wishlist.visibility = View.GONE
                }else{
                    holder.itemView.textview_discount_wishlist.visibility = View.GONE
                }
            }
            else{
                holder.itemView.textview_compare_price_wishlist.visibility = View.GONE
                holder.itemView.textview_discount_wishlist.visibility = View.GONE
            }
            // The count shows only for two or more variants. Three variants on a gift-card-tagged
            // product read "3 Options", and any other product reads "3 Shades".
            if(wishListModel.variants != null && wishListModel.variants.size > 1){
                wishListModel.variants.size.let {
                    val tags: String? = wishListModel.tags
                    if (tags != null) {
                        if(tags.contains(Constants.Tags.GIFT_CARD)){
                            holder.itemView.textview_shade_count.text = it.toString().plus(" Options")
                        }else{
                            holder.itemView.textview_shade_count.text = it.toString().plus(" Shades")
                        }
                    }else
                        holder.itemView.textview_shade_count.text = it.toString().plus(" Shades")
                }
                holder.itemView.linear_layout_shades.visibility = View.VISIBLE
            } else
                holder.itemView.linear_layout_shades.visibility = View.GONE

            // A second tag key carries the same model for the button and the wishlist icon, which
            // share the adapter's listener.
            holder.itemView.setTag(R.string.tag_collection, wishListModel)
            holder.itemView.image_view_wish_list.setTag(R.string.tag_collection, wishListModel)
            holder.itemView.button_tags.setTag(R.string.tag_collection, wishListModel)
            holder.itemView.button_tags.setOnClickListener(clickListener)
            // The tags arrive as one comma-separated string.
            val arrayElements: List<String>? = wishListModel.tags?.split(",")
            val activityLabels: ArrayList<String>? = DataMapper.mapTagLabels(arrayElements as? ArrayList<String>)?.toMutableList() as? ArrayList<String>
            // Only single-variant products go through the stock check here. Products with several
            // variants or none go straight to the tag-based button.
            if(variant != null && wishListModel.variants?.size == 1 ) {
                // For example, with a limit of 5, a quantity of 6 counts as in stock, while a
                // quantity of 5 or a null quantity goes to the notify branch.
                if (variant.inventory_quantity != null && variant.inventory_quantity.toInt() > outOfStockLimit) {
                    holder.itemView.textview_out_of_stock_wishlist.visibility = View.INVISIBLE
                    bindTagButton(wishListModel, holder)
                } else {
                    val out_of_stock =
                        "Product : ".plus(wishListModel.title).plus("\t").plus(variant.inventory_quantity) == null
                                || variant.inventory_quantity?.let { it.toInt() <= outOfStockLimit } ?: true
                    println(out_of_stock)
                    val updatedActivityLabels: ArrayList<String> = activityLabels ?: ArrayList()
                    updatedActivityLabels.add(Constants.TagsForUi.SOLD_OUT)
                    updatedActivityLabels.let {
                        bindNotifyButton(wishListModel, holder, variant)
                    }
                }
            }else{
                holder.itemView.textview_out_of_stock_wishlist.visibility = View.INVISIBLE
                bindTagButton(wishListModel, holder)
            }

            // The wishlist icon carries its own tag key, so the listener can tell an icon tap
            // apart from a row tap.
            holder.itemView.image_view_wish_list.setTag(R.string.tag_wish_list, wishListModel)
            holder.itemView.image_view_wish_list.setOnClickListener(clickListener)
        }
    }

    /**
     * Sets the text, colours and visibility of the action button from the product's tags. The
     * branches are substring checks taken in order, so the first matching tag wins. For example, a
     * string containing both the single-product and gift-card tags gets the add-to-cart label.
     */
    private fun bindTagButton(wishListModel: GetWishListResponseBody, holder: WishListViewHolder) {
        val tags:String? = wishListModel.tags
        println("Tags 1 : ".plus(tags))
        val addToCartButton: AppCompatButton = holder.itemView.button_tags
        if (tags != null) {
            when {
                tags.contains(Constants.Tags.SINGLE_PRODUCT) -> {
                    addToCartButton.background =
                        holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    addToCartButton.setTextColor(
                        holder.itemView.resources.getColor(
                            R.color.colorWhite
                        )
                    )
                    addToCartButton.text = holder.itemView.resources.getString(R.string.title_add_to_cart_collection)
                    addToCartButton.visibility = View.VISIBLE
                }
                tags.contains(Constants.Tags.PRODUCT_WITH_SWATCHES)->{
                    addToCartButton.background =
                        holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    addToCartButton.setTextColor(
                        holder.itemView.resources.getColor(
                            R.color.colorWhite
                        )
                    )
                    addToCartButton.text = holder.itemView.resources.getString(R.string.title_select_shade_collection)
                    addToCartButton.visibility = View.VISIBLE
                }
                tags.contains(Constants.Tags.GIFT_CARD)->{
                    addToCartButton.background =
                        holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    addToCartButton.setTextColor(
                        holder.itemView.resources.getColor(
                            R.color.colorWhite
                        )
                    )
                    addToCartButton.text = holder.itemView.resources.getString(R.string.title_select_value_collection)
                    addToCartButton.visibility = View.VISIBLE
                }
                tags.contains(Constants.Tags.PRODUCT_WITH_SELECTION)-> {
                    addToCartButton.background =
                        holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    addToCartButton.setTextColor(
                        holder.itemView.resources.getColor(
                            R.color.colorWhite
                        )
                    )
                    addToCartButton.text = holder.itemView.resources.getString(R.string.title_choose_product_collection)
                    addToCartButton.visibility = View.VISIBLE
                }
                // Products with the GWP tag keep their layout space but hide the button.
                tags.contains(Constants.Tags.GWP)->{
                    addToCartButton.visibility = View.INVISIBLE
                }
                // This is reached only when none of the named tags match. A single variant then
                // chooses between "shop now" and "notify me" using the same threshold as
                // onBindViewHolder.
                wishListModel.variants != null && wishListModel.variants.size == 1 -> {
                    val variant: Variants = wishListModel.variants.get(0)
                    if ( variant.inventory_quantity != null
                        && variant.inventory_quantity.toInt() > outOfStockLimit) {
                        addToCartButton.background =
                            holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                        addToCartButton.setTextColor(
                            holder.itemView.resources.getColor(
                                R.color.colorWhite
                            )
                        )
                        addToCartButton.text =
                            holder.itemView.resources.getString(R.string.title_shop_now_collection)
                        addToCartButton.visibility = View.VISIBLE
                    } else {
                        addToCartButton.background =
                            holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock)
                        addToCartButton.setTextColor(
                            holder.itemView.resources.getColor(
                                R.color.colorPrimaryDark
                            )
                        )
                        addToCartButton.text =
                            holder.itemView.resources.getString(R.string.title_notify_me)
                        addToCartButton.visibility = View.VISIBLE
                    }
                }
                else -> {
                    addToCartButton.background =
                        holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    addToCartButton.setTextColor(
                        holder.itemView.resources.getColor(
                            R.color.colorWhite
                        )
                    )
                    addToCartButton.text = holder.itemView.resources.getString(R.string.title_shop_now_collection)
                    addToCartButton.visibility = View.VISIBLE
                }
            }
        }else{
            // With no tags at all, the button is hidden but still takes up space.
            addToCartButton.visibility = View.INVISIBLE
        }

    }

    /**
     * Styles the shared button as "notify me" for a single-variant product whose quantity is null
     * or at or below the threshold. A quantity above the threshold removes the button from the
     * layout. A product without exactly one variant leaves the button as it was.
     */
    private fun bindNotifyButton(
        wishListModel: GetWishListResponseBody?,
        holder: WishListViewHolder,
        variants: Variants
    ){
        if ( wishListModel?.variants?.size == 1) {
            if (variants.inventory_quantity == null || variants.inventory_quantity.toInt() <= outOfStockLimit) {
                val notifyMeButton = holder.itemView.button_tags
                notifyMeButton.background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock)
                notifyMeButton.setTextColor(
                    holder.itemView.resources.getColor(
                        R.color.colorPrimaryDark
                    )
                )
                notifyMeButton.text =
                    holder.itemView.resources.getString(R.string.title_notify_me)
                notifyMeButton.visibility = View.VISIBLE
            } else {
                holder.itemView.button_tags.visibility = View.GONE
            }
        }
    }

    /**
     * The fixed image size is applied once per created holder, not on every bind. Since each
     * position has its own view type, each row gets its own holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder =  WishListViewHolder(inflater.inflate(R.layout.adapter_wishlisted_product, parent, false))
        imageWidth?.let { viewHolder.itemView.image_view_wishlist.layoutParams.width = it }
        imageHeight?.let { viewHolder.itemView.image_view_wishlist.layoutParams.height = it }

        return viewHolder
    }
}
