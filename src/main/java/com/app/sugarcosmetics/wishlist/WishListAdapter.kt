/*
 * Fills each wishlist row with the product image, title, prices, discount, shade count, tag chips
 * and one action button, and sends clicks on the row, image and button to the owning
 * WishListActivity. Items come in through ListAdapter submissions compared by getDiffCallback.
 * onBindViewHolder reads the first variant and takes one of two paths: a sold-out path that adds a
 * sold-out chip and calls bindSoldOutButton, or a tag-driven path in bindTagButton. Both paths
 * share inventoryThreshold, which starts at 0 and changes only when Firebase Remote Config returns
 * a non-blank value; every row is then rebound so its stock state uses the new number.
 */
package com.app.sugarcosmetics.wishlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ablanco.zoomy.Zoomy
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.adapter.TagsAdapter2
import com.app.sugarcosmetics.variant.decoration.TagSpacingDecoration
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.math.roundToInt

/**
 * The activity does several jobs here: it is the click listener for the row, the button and the
 * wish-list image, and it receives Zoomy's tap, double-tap and long-press events. The adapter also
 * takes the remote-config result through UpdateNeededListener.
 */
class WishListAdapter(private val activity: WishListActivity) :
    ListAdapter<GetWishListResponseBody, WishListViewHolder>(
        getDiffCallback()
    ), AppUpdateChecker.UpdateNeededListener {

    /**
     * Stock must be strictly greater than this to count as available. For example, with a
     * threshold of 5, a quantity of 5 is sold out and 6 is in stock. With the default 0, only a
     * null or zero quantity is sold out.
     */
    private var inventoryThreshold: Long = 0

    init {
        // Starts the remote-config check when the adapter is built. onConfigFetched changes
        // inventoryThreshold and redraws the rows already on screen.
        val builder = AppUpdateChecker.builder(activity)
        // Registering before buildAndCheck means a result that arrives at once still reaches
        // onConfigFetched or onFailure.
        builder.setOnUpdateNeededListener(this)
        builder.buildAndCheck()
    }

    /**
     * Every position gets its own view type, so a holder is only ever reused for the same
     * position, though not always for the same item.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Every view type inflates the same layout, so the per-position view types change only
     * recycling, not what the row looks like.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishListViewHolder {
        return WishListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_wishlist,
                parent,
                false
            )
        )
    }

    /**
     * Picks the button's look from the first match in a fixed order: SINGLE_PRODUCT,
     * PRODUCT_WITH_SWATCHES, GIFT_CARD, PRODUCT_WITH_SELECTION, GWP, then the stock of a lone
     * variant, then a default shop-now label. The tags value is matched with a substring check on
     * the whole comma-separated string, not a check per tag.
     */
    private fun bindTagButton(collection: GetWishListResponseBody, holder: WishListViewHolder) {
        val tags = collection.tags
        println("Tags 1 : $tags")

        // With no tags the button is made INVISIBLE, so it keeps its space in the row and the
        // layout does not shift.
        if (tags != null) {
            if (tags.contains(Constants.Tags.SINGLE_PRODUCT)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))

                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .text = holder.itemView.resources.getString(R.string.title_add_to_cart_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .visibility = View.VISIBLE
            } else if (tags.contains(Constants.Tags.PRODUCT_WITH_SWATCHES)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))

                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .text = holder.itemView.resources.getString(R.string.title_select_shade_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .visibility = View.VISIBLE
            } else if (tags.contains(Constants.Tags.GIFT_CARD)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .text = holder.itemView.resources.getString(R.string.title_select_value_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).visibility = View.VISIBLE
            } else if (tags.contains(Constants.Tags.PRODUCT_WITH_SELECTION)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))

                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .text = holder.itemView.resources.getString(R.string.title_choose_product_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .visibility = View.VISIBLE
            } else if (tags.contains(Constants.Tags.GWP)) {
                // Gift-with-purchase items get no action button. INVISIBLE keeps the row's height
                // the same as in other rows.
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .visibility = View.INVISIBLE
            } else if (collection.variants != null && collection.variants.size == 1) {
                val variant = collection.variants[0]

                // A quantity above the threshold gets the white shop-now style. A null quantity,
                // or one at or below the threshold, gets the notify-me style that signals no
                // stock.
                if (variant.inventory_quantity != null && variant.inventory_quantity.toInt() > inventoryThreshold) {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                        holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                        .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))

                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                        .text = holder.itemView.resources.getString(R.string.title_shop_now_collection)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                        .visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                        holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                        .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))

                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                        .text = holder.itemView.resources.getString(R.string.title_notify_me)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                        .visibility = View.VISIBLE
                }
            } else {
                // This default covers tagged items with zero or several variants and none of the
                // action tags.
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))

                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .text = holder.itemView.resources.getString(R.string.title_shop_now_collection)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .visibility = View.VISIBLE
            }
        } else {
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                .visibility = View.INVISIBLE
        }
    }

    /**
     * Restyles the button as notify-me only when the item has exactly one variant and the given
     * variant is not above the threshold. In any other case the button is left exactly as it was.
     * onBindViewHolder passes the first variant.
     */
    private fun bindSoldOutButton(
        collection: GetWishListResponseBody?,
        holder: WishListViewHolder,
        variant: Variants
    ) {
        if (collection?.variants != null && collection.variants.size == 1) {
            if (variant.inventory_quantity == null || variant.inventory_quantity.toInt() <= inventoryThreshold) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags).background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))

                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .text = holder.itemView.resources.getString(R.string.title_notify_me)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                    .visibility = View.VISIBLE
            }
        }
    }
    /**
     * Before the null check, the item is stored under tag_wish_list_item on the row, the image and
     * the button, so the activity's click handlers can read it back from whichever view was
     * clicked.
     */
    override fun onBindViewHolder(holder: WishListViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.setTag(R.string.tag_wish_list_item, item)
        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist)
            .setTag(R.string.tag_wish_list_item, item)
        holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
            .setTag(R.string.tag_wish_list_item, item)
        holder.itemView.setOnClickListener(activity)

        if (item != null) {
            if (item.image != null) {
                // skipMemoryCache makes Glide skip its memory cache on every bind. The placeholder
                // shows while the image loads.
                Glide.with(holder.itemView.context)
                    .load(item.image.src)
                    .placeholder(R.drawable.ic_placeholder)
                    .skipMemoryCache(true)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist))

                // Attaches pinch-zoom to the product image and sends Zoomy's tap, double-tap and
                // long-press events to the activity. This is set up only when the item has an
                // image.
                val builder: Zoomy.Builder = Zoomy.Builder(activity)
                builder.target(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_wishlist))
                builder.tapListener(activity)
                builder.doubleTapListener(activity)
                builder.longPressListener(activity)
                builder.register()
            }

            // The title is set again on every bind before the variant suffix is appended. Without
            // this, a rebound row would keep adding suffixes to the old text.
            holder.itemView.findViewById<TextView>(R.id.textview_title_wishlist).text = item.title

            val shopifyVariants = item.variants
            // Only the first variant sets the title suffix, the prices, the discount and the stock
            // state. An empty variant list gives null here, and those parts are then hidden.
            val shopifyVariant: Variants? = shopifyVariants?.firstOrNull()

            val variantTitle = shopifyVariant?.title
            val price = shopifyVariant?.price

            // Variants named "Default Title" add no suffix. Otherwise the title reads, for
            // example, "Lipstick - Red".
            if (variantTitle != null && !variantTitle.equals("Default Title")) {
                holder.itemView.findViewById<TextView>(R.id.textview_title_wishlist)
                    .append(" - $variantTitle")
            }

            // The price is shown as a whole number after "Rs.". For a price of 499 the text is
            // "Rs.499".
            if (price != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_price_wishlist)
                    .text = "Rs." + price.toInt().toString()
                holder.itemView.findViewById<TextView>(R.id.textview_price_wishlist).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_price_wishlist).visibility =
                    View.GONE
            }

            val compareAtPrice = shopifyVariant?.compare_at_price
            // compare_at_price is a string. It is parsed as a double and then truncated, so
            // "799.90" is shown as "Rs.799".
            if (!compareAtPrice.isNullOrBlank()) {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_wishlist).text =
                    "Rs." + compareAtPrice.toDouble().toInt().toString()
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_wishlist).visibility =
                    View.VISIBLE

                val at_price = shopifyVariant?.compare_at_price
                val shopify_price = shopifyVariant?.price?.toInt()
                if (at_price != null && at_price.trim()
                        .isNotEmpty() && shopify_price != null
                ) {
                    // The discount is the compare-at price minus the integer price. For a
                    // compare-at price of 800 and a price of 600, the discount is 200, the
                    // percentage is 200 * 100 / 800 = 25, and the label reads "(25% Off)".
                    val discount =
                        at_price.toDouble() - shopify_price
                    // A zero price or a zero compare-at price hides the discount label. The zero
                    // compare-at check also keeps the percentage from dividing by zero.
                    if (shopify_price != 0 && at_price.toDouble() != 0.0) {
                        val percentage =
                            discount * 100 / at_price.toDouble()
                        // roundToInt rounds to the nearest whole number, so 33.33 becomes 33 and
                        // 66.67 becomes 67.
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).text =
                            "(" + percentage.roundToInt().toString() + "% Off)"
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility =
                            View.VISIBLE
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility =
                            View.GONE
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility =
                        View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price_wishlist).visibility =
                    View.GONE
                holder.itemView.findViewById<TextView>(R.id.textview_discount_wishlist).visibility =
                    View.GONE
            }

            // The count appears only when there is more than one variant. Gift cards read
            // "Options" and other items read "Shades", for example "3 Shades". One variant hides
            // the block with INVISIBLE, so it keeps its space.
            if (item.variants != null && item.variants.size > 1) {
                if (item.tags != null) {
                    if (item.tags.contains(Constants.Tags.GIFT_CARD)) {
                        holder.itemView.findViewById<TextView>(R.id.textview_shade_count).text =
                            item.variants.size.toString() + " Options"
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.textview_shade_count).text =
                            item.variants.size.toString() + " Shades"
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_shade_count).text =
                        item.variants.size.toString() + " Shades"
                }
                holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<ConstraintLayout>(R.id.linear_layout_shades).visibility =
                    View.INVISIBLE
            }

            // The item is stored a second time under tag_collection, on the row, the wish-list
            // image and the action button, for the activity's handlers that read that key.
            holder.itemView.setTag(R.string.tag_collection, item)
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                .setTag(R.string.tag_collection, item)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                .setTag(R.string.tag_collection, item)
            // The activity gets button clicks for every label, whether shop now, notify me, select
            // shade or any other, and tells them apart using the tags set above.
            holder.itemView.findViewById<AppCompatButton>(R.id.button_tags)
                .setOnClickListener(activity)

            // Chip labels come from the comma-separated tags after DataMapper maps them, with
            // duplicates and tags that have no label dropped. It is null when the item has no tags.
            var tagsList: ArrayList<String>? =
                DataMapper.mapTagLabels(item.tags?.split(",")?.toMutableList() as? ArrayList<String>)
                    ?.distinct()?.filterNotNull() as? ArrayList<String>

            // A single variant at or below the remote-config threshold counts as sold out
            if (shopifyVariant != null && item.variants != null && item.variants.size == 1 &&
                (shopifyVariant.inventory_quantity == null || shopifyVariant.inventory_quantity.toInt() <= inventoryThreshold)
            ) {
                val soldOut = "Product : " + item.title + "\t" + shopifyVariant.inventory_quantity != null &&
                    (shopifyVariant.inventory_quantity == null || shopifyVariant.inventory_quantity.toInt() <= inventoryThreshold)
                println(soldOut)

                // The mapped list is null for an item with no tags, so a new list is created to
                // hold the sold-out chip.
                if (tagsList == null) {
                    tagsList = ArrayList()
                }
                // The sold-out chip is added after any mapped tag labels, so it shows as the last
                // chip.
                tagsList.add(Constants.TagsForUi.SOLD_OUT)

                // On this path the button is never passed through bindTagButton, so the notify-me
                // style replaces any tag-based label.
                bindSoldOutButton(item, holder, shopifyVariant)
            } else {
                // On the in-stock path the out-of-stock text is hidden and the button label comes
                // from the item's tags.
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_wishlist).visibility =
                    View.INVISIBLE
                bindTagButton(item, holder)
            }

            // Chips show whenever a list exists, either from mapped tags or from the sold-out chip
            // alone. With no list, the tag RecyclerView is GONE and its space collapses.
            if (tagsList != null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility =
                    View.VISIBLE
                // The spacing decoration is attached only the first time. Adding it on every bind
                // would stack extra spacing. Later binds of the same holder replace the tag list.
                if (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).adapter == null) {
                    // A new TagsAdapter2 is built for each bind in both branches, so the chips
                    // always show the current item's list.
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags)
                        .adapter =
                        TagsAdapter2(tagsList)
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags)
                        ?.addItemDecoration(TagSpacingDecoration())
                } else {
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags)
                        .adapter = TagsAdapter2(tagsList)
                }
            } else {
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility =
                    View.GONE
            }

            // The wish-list image has its own tag key, tag_wish_list, and its own click route to
            // the activity, separate from the row's tags.
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                .setTag(R.string.tag_wish_list, item)
            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                .setOnClickListener(activity)
        }
    }

    /**
     * When the fetch fails, inventoryThreshold keeps its current value, which is 0 if no fetch has
     * succeeded yet, and no rows are redrawn.
     */
    override fun onFailure() {
    }

    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val quantity = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        // A blank or empty remote value is ignored, so the current threshold stays and nothing is
        // redrawn.
        if (quantity.asString() != null && quantity.asString().trim().isNotEmpty()) {
            inventoryThreshold = quantity.asLong()
            // Every row is rebound so chips and buttons match the new threshold. For example, if
            // the threshold rises from 0 to 3, a single-variant item with 2 in stock switches to
            // notify-me and gains the sold-out chip.
            notifyDataSetChanged()
        }
    }
}
