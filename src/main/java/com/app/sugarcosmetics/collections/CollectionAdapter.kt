/*
 * Adapts a paged list of collection results into two kinds of rows: product cards and image tiles.
 * Each tile links to a static page. onCreateViewHolder picks the layout by looking up the item at
 * the position passed as the view type. onBindViewHolder then sends product holders to
 * bindProductCard and tile holders to bindTileCard. bindProductCard fills price, discount, shade
 * count, rating, tags, wishlist and bulk-buy controls, and leaves the action button to
 * bindButtonState or bindNotifyMeButton. Stock decisions compare inventory with
 * outOfStockThreshold, which starts at 0 and is replaced when remote config arrives through the
 * update checker started in init.
 */
package com.app.sugarcosmetics.collections

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.TooltipCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ablanco.zoomy.Zoomy
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.adapter.TagsAdapter2
import com.app.sugarcosmetics.variant.decoration.TagSpacingDecoration
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.math.roundToInt

/**
 * Binding stores each bound Result on the clicked views and hands clicks, checkbox changes and
 * zoom gestures to the activity. It also listens for the remote-config fetch that sets the stock
 * threshold.
 */
class CollectionAdapterV2(private val activity: CollectionActivityV2) : PagedListAdapter<Result, RecyclerView.ViewHolder>(diffCallback), AppUpdateChecker.UpdateNeededListener {
    // Items with an inventory above this remote-config value count as in stock
    private var outOfStockThreshold: Long = 0
    /**
     * The bulk-buy checkbox is shown only when this is exactly "YES", with case counted. It is set
     * from outside through setBulkBuyFlag.
     */
    private var bulkBuyFlag: String? = null

    /**
     * This only changes the action button when the product has exactly one variant and the given
     * variant is not in stock. Otherwise it leaves the button as it was.
     */
    private fun bindNotifyMeButton(product: Product?, holder: CollectionViewHolder, variants: Variants?) {
        val variantsListSize = product?.variants
        if (product != null && variantsListSize != null && variantsListSize.size == 1) {
            val inventoryQuantity = variants?.inventory_quantity

            // A null inventory counts as out of stock. With a threshold of 5, inventory 6 returns
            // early and inventory 5 shows Notify Me.
            if (inventoryQuantity != null && inventoryQuantity.toInt() > outOfStockThreshold) {
                return
            }

            val button = holder.itemView.findViewById<AppCompatTextView>(R.id.button)
            button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_notify_me)
            button.setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
            button.text = holder.itemView.resources.getString(R.string.title_notify_me)
            button.visibility = View.VISIBLE
        }
    }

    /**
     * The icon is red when isWishlisted is true; false or null gives the plain icon.
     */
    private fun bindWishlistIcon(isWishlisted: Boolean?, holder: CollectionViewHolder) {
        val wishListIcon = holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
        if (isWishlisted == true) {
            wishListIcon.setImageResource(R.drawable.ic_wish_list_vone_red)
        } else {
            wishListIcon.setImageResource(R.drawable.ic_wish_list_vone)
        }

        // Clicks on the icon go to the activity. The bound product and Result are found in the
        // icon's tags set in bindProductCard.
        wishListIcon.setOnClickListener(activity)
    }

    /**
     * Nothing in the card body is set when result or its product_json is null. The bulk-buy part
     * at the end still runs, giving the checkbox a null tag and an unchecked state.
     */
    private fun bindProductCard(holder: CollectionViewHolder, result: Result?, position: Int?) {
        if (result != null) {
            if (result.product_json != null) {
                if (result.product_json!!.image != null) {
                    val imageView = holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection)

                    // skipMemoryCache keeps the image out of Glide's memory cache, so every rebind
                    // loads it again from disk or network.
                    Glide
                        .with(holder.itemView.context)
                        .load(result.product_json!!.image?.src)
                        .placeholder(R.drawable.ic_placeholder)
                        .skipMemoryCache(true)
                        .into(imageView)

                    // Zoom is registered on the same image view that Glide fills. The activity
                    // receives its tap, double-tap and long-press callbacks.
                    val zoomyBuilder = Zoomy.Builder(activity)
                    zoomyBuilder.target(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection))
                    zoomyBuilder.tapListener(activity)
                    zoomyBuilder.doubleTapListener(activity)
                    zoomyBuilder.longPressListener(activity)
                    zoomyBuilder.register()
                }

                holder.itemView.findViewById<TextView>(R.id.textview_title_collection).text =
                    result.product_json!!.title

                // The price is shown as "Rs." followed by product_price as it stands, e.g. 400
                // gives "Rs.400". A null price hides the field.
                if (result.product_price != null) {
                    holder.itemView.findViewById<TextView>(R.id.textview_price_collection).text =
                        "Rs." + "${result.product_price}"

                    holder.itemView.findViewById<TextView>(R.id.textview_price_collection).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_price_collection).visibility =
                        View.GONE
                }

                val variantsList = result.product_json!!.variants

                if (variantsList != null) {
                    // Only the first variant's compare_at_price is used. It is parsed as a double
                    // and truncated, so "499.90" shows as "Rs.499".
                    if (!variantsList[0].compare_at_price.isNullOrBlank()) {
                        holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).text =
                            "Rs." + java.lang.Double.valueOf(variantsList[0].compare_at_price ?: "0.00")
                                .toInt()
                                .toString()

                        holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).visibility =
                            View.VISIBLE

                        val compareAtPrice: String = variantsList[0].compare_at_price ?: "0"

                        if (compareAtPrice.trim().isNotEmpty()) {
                            if (result.product_price != null) {
                                // This is the discount worked out from the first variant. With
                                // compare_at_price "500.00" and product_price 400, savedPrice is
                                // 100 and percentSavings is 20, shown as "(20% Off)".
                                val savedPrice = variantsList
                                    .get(0).compare_at_price!!.toDouble() - result.product_price!!

                                // A zero price or a zero compare price hides the discount, which
                                // also keeps the division from using a zero divisor.
                                if (result.product_price != 0 && variantsList[0].compare_at_price!!.toDouble() != 0.0) {
                                    val percentSavings: Double =
                                        (savedPrice * 100) / variantsList[0].compare_at_price!!.toDouble()

                                    holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).text =
                                        "(" + percentSavings.roundToInt() + "% Off)"

                                    holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility =
                                        View.VISIBLE
                                } else {
                                    holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility =
                                        View.GONE                                }
                            } else {
                                holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility =
                                    View.GONE
                            }
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility =
                                View.GONE
                        }
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).visibility =
                            View.GONE
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility =
                            View.GONE
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).visibility =
                        View.GONE

                    holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility =
                        View.GONE
                }

                // With more than one variant, the shades icon shows a tooltip giving the variant
                // count. Gift cards read "N Options" and other products read "N Shades". One
                // variant hides the icon but keeps its space.
                if (result.product_json!!.variants != null) {
                    if (result.product_json!!.variants!!.size > 1) {
                        if (result.product_json?.tags?.contains(Constants.Tags.GIFT_CARD) == true) {
                            holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count).visibility =
                                View.VISIBLE

                            TooltipCompat.setTooltipText(
                                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count),
                                "${result.product_json?.variants?.size} Options"
                            )
                        } else {
                            holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count).visibility =
                                View.VISIBLE

                            TooltipCompat.setTooltipText(
                                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count),
                                "${result.product_json?.variants?.size} Shades"
                            )
                        }
                    } else {
                        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count).visibility =
                            View.INVISIBLE
                    }
                } else {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count).visibility =
                        View.INVISIBLE
                }

                // The same Result goes onto the card, the image and the button under
                // tag_collection. Whichever of these views the activity is handed, the bound item
                // can be reached from it.
                holder.itemView.setTag(R.string.tag_collection, result)

                // used to set the tag
                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection)
                    .setTag(R.string.tag_collection, result)

                holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                    .setTag(R.string.tag_collection, result)

                holder.itemView.findViewById<AppCompatTextView>(R.id.button)
                    .setOnClickListener(activity)

                // Tags come as one comma-separated string. It is split without trimming and passed
                // to DataMapper.mapTagLabels, and null labels are dropped from what it returns.
                val typeList = result.product_json!!.tags?.split(",")
                val typeArrayList = typeList?.toMutableList() as? ArrayList<String>
                var tagsList = DataMapper.mapTagLabels(typeArrayList)?.let { ArrayList(it.filterNotNull()) }

                // A single variant with inventory at or below the threshold, or null inventory, is
                // sold out. It gets a SOLD_OUT label and the Notify Me button. Other single
                // variants, and every multi-variant product, go through bindButtonState.
                if (variantsList?.get(0) != null && variantsList.size == 1) {
                    val inventoryQuantity = variantsList[0].inventory_quantity

                    if (inventoryQuantity != null && inventoryQuantity.toInt() > outOfStockThreshold) {
                        holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_collection).visibility =
                            View.INVISIBLE

                        bindButtonState(result.product_json, holder, result)
                    } else {
                        // When there were no tags, an empty list is made so the sold-out label can
                        // still be shown.
                        if (tagsList == null) {
                            tagsList = arrayListOf()
                        }
                        tagsList.add(Constants.TagsForUi.SOLD_OUT)

                        bindNotifyMeButton(result.product_json, holder, variantsList[0])
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_collection).visibility =
                        View.INVISIBLE

                    bindButtonState(result.product_json, holder, result)
                }

                // The tag row is hidden only when there were no tags and the product was not sold
                // out.
                if (tagsList != null) {

                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility = View.VISIBLE

                    val recycler = holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags)

                    // The decoration is attached only the first time this holder is bound. Later
                    // binds of the same holder replace the tags list.
                    if (recycler.adapter == null) {
                        recycler.adapter = TagsAdapter2(tagsList)
                        recycler.addItemDecoration(TagSpacingDecoration())
                    } else {
                        recycler.adapter = TagsAdapter2(tagsList)
                    }
                } else {
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility = View.GONE
                }

                // The wishlist icon carries the product under tag_wish_list and the whole Result
                // under tag_collection.
                holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                    .setTag(R.string.tag_wish_list, result.product_json)

                holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list)
                    .setTag(R.string.tag_collection, result)

                bindWishlistIcon(result.isWishlisted, holder)
            }

            // The rating appears as one decimal using the default locale, e.g. average 4.56 with
            // count 12 gives "4.6\t(12)". A missing rating keeps the layout's space, but a missing
            // average collapses the text.
            if (result.rating != null) {
                if (result.rating?.average != null) {
                    holder.itemView.findViewById<TextView>(R.id.textViewProductRating).text =
                        String.format("%.1f", result.rating?.average)

                    holder.itemView.findViewById<TextView>(R.id.textViewProductRating).visibility =
                        View.VISIBLE

                    if (result.rating?.count != null) {
                        holder.itemView.findViewById<TextView>(R.id.textViewProductRating)
                            .append("\t" + "(" + "${result.rating!!.count}" + ")")
                    }

                    holder.itemView.findViewById<LinearLayout>(R.id.rating_layout_collection).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.rating_layout_collection).visibility =
                        View.INVISIBLE

                    holder.itemView.findViewById<TextView>(R.id.textViewProductRating).visibility =
                        View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.textViewProductRating).visibility =
                    View.INVISIBLE

                holder.itemView.findViewById<LinearLayout>(R.id.rating_layout_collection).visibility =
                    View.INVISIBLE
            }
        }

        // The listener is attached before isChecked is assigned below. Assigning isChecked
        // therefore notifies the activity whenever a reused checkbox changes state during binding.
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy)
            .setOnCheckedChangeListener(activity)

        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy)
            .setTag(R.string.tag_bulk_buy, result)

        holder.itemView.setOnClickListener(activity)

        val checkBoxBulkBuy = holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy)

        // When bulkBuyFlag is null, equals returns false and the checkbox is hidden.
        if (bulkBuyFlag.equals("YES", false)) {
            checkBoxBulkBuy.visibility = View.VISIBLE
        } else {
            checkBoxBulkBuy.visibility = View.GONE
        }

        // The checked state comes from the item's isSelected flag, with null treated as unchecked.
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy).isChecked =
            result?.isSelected ?: false
    }

    /**
     * A tile row shows its image and stores image_href on the row for the activity's click
     * handler. If result or tile is null, nothing is bound.
     */
    private fun bindTileCard(holder: ItemViewHolder, result: Result?, position: Int?) {
        val tile = result?.tile
        if (result != null && tile != null) {
            Glide
                .with(holder.itemView.context)
                .load(tile.image_url)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview))

            holder.itemView.setOnClickListener(activity)
            holder.itemView.setTag(R.string.tag_adapter_static_page, tile.image_href)
        }
    }

    /**
     * Picks the action button's look from the product's tag string. contains is a substring test
     * on that string, and the first matching tag wins in the order single product, swatches, gift
     * card, selection, GWP.
     */
    fun bindButtonState(product: Product?, holder: CollectionViewHolder, result: Result?) {
        val button = holder.itemView.findViewById<AppCompatTextView>(R.id.button)

        if (product?.tags != null) {
            if (product.tags?.contains(Constants.Tags.SINGLE_PRODUCT) == true) {
                button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                button.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                button.text = holder.itemView.resources.getString(R.string.title_add_to_cart_collection)

                val priceInvInt = result?.product_price
                val variantPriceString = product.variants?.get(0)?.compare_at_price

                val variantPriceInt: Double? = if (variantPriceString != null &&
                    variantPriceString.trim().isNotEmpty()
                )
                    variantPriceString.toDouble()
                else
                    null

                // A single product gets Add to Cart only if its price or first-variant compare
                // price is above zero. For example, price 0 with a blank compare price hides the
                // button but keeps its space.
                if ((priceInvInt != null && priceInvInt > 0) ||
                    (variantPriceInt != null && variantPriceInt > 0)
                ) {
                    button.visibility = View.VISIBLE
                } else {
                    button.visibility = View.INVISIBLE
                }
            } else if (product.tags?.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) == true) {
                button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                button.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                button.text = holder.itemView.resources.getString(R.string.title_select_shade_collection)
                button.visibility = View.VISIBLE
            } else if (product.tags?.contains(Constants.Tags.GIFT_CARD) == true) {
                button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                button.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                button.text = holder.itemView.resources.getString(R.string.title_select_value_collection)
                button.visibility = View.VISIBLE
            } else if (product.tags?.contains(Constants.Tags.PRODUCT_WITH_SELECTION) == true) {
                button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                button.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                button.text = holder.itemView.resources.getString(R.string.title_choose_product_collection)
                button.visibility = View.VISIBLE
            } else if (product.tags?.contains(Constants.Tags.GWP) == true) {
                // GWP products get no action button.
                button.visibility = View.INVISIBLE
            } else {
                // With no special tag, one variant in stock shows Shop Now and one variant at or
                // below the threshold shows Notify Me. A null or multi-variant list shows Shop
                // Now.
                if (product.variants?.size == 1) {
                    val inventoryQuantity = product.variants!![0].inventory_quantity
                    if (inventoryQuantity != null &&
                        inventoryQuantity.toInt() > outOfStockThreshold) {
                        button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                        button.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                        button.text =
                            holder.itemView.resources.getString(R.string.title_shop_now_collection)
                        button.visibility = View.VISIBLE
                    } else {
                        button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_notify_me)
                        button.setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                        button.text = holder.itemView.resources.getString(R.string.title_notify_me)
                        button.visibility = View.VISIBLE
                    }
                } else {
                    button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                    button.setTextColor(holder.itemView.resources.getColor(R.color.colorWhite))
                    button.text = holder.itemView.resources.getString(R.string.title_shop_now_collection)
                    button.visibility = View.VISIBLE
                }
            }
        } else {
            // A product with null tags, or a null product, gets no visible button.
            button.visibility = View.INVISIBLE
        }
    }

    /**
     * Items can be null while the paged list is still loading. Both bind methods accept null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val result = getItem(position)
        if (holder is CollectionViewHolder) {
            bindProductCard(holder, result, position)
        } else if (holder is ItemViewHolder) {
            bindTileCard(holder, result, position)
        }
    }

    // The view type is the item position, so the holder kind can be chosen from the item itself
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // currentList can be null, and its item at viewType can be null before it loads. In both
        // cases tile is null and the product layout is inflated.
        val tile = currentList?.get(viewType)?.tile
        return if (tile == null) {
            val layoutInflater = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.adapter_collection_v3, parent, false)

            CollectionViewHolder(layoutInflater)
        } else {
            val layoutInflater = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.adapter_static_page, parent, false)

            ItemViewHolder(layoutInflater)
        }
    }

    /**
     * Returning the position gives every position its own view type. A recycled holder is then
     * only reused for the same position, which keeps the layout chosen in onCreateViewHolder
     * matching the item.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * If the fetch fails, outOfStockThreshold keeps its current value, 0 unless a fetch already
     * succeeded.
     */
    override fun onFailure() {}

    /**
     * Only a non-blank remote value replaces the threshold, and asLong throws if that text is not
     * a number. Every row is then rebound, so stock labels and buttons reflect the new value.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val firebaseRemoteConfigValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (firebaseRemoteConfigValue.asString() != null &&
            firebaseRemoteConfigValue
                .asString()!!
                .trim()
                .isNotEmpty()
        ) {
            outOfStockThreshold = firebaseRemoteConfigValue.asLong()
            notifyDataSetChanged()
        }
    }

    /**
     * Rows already on screen are not rebound here. The flag affects only rows bound after this
     * call.
     */
    fun setBulkBuyFlag(bulkBuyFlag: String?) {
        this.bulkBuyFlag = bulkBuyFlag
    }

    /**
     * This runs at construction, after the fields above are initialised. It starts the update
     * check with this adapter as the listener, and the adapter receives onConfigFetched or
     * onFailure.
     */
    init {
        val updateCheckerBuilder = AppUpdateChecker.builder(activity)
        updateCheckerBuilder.setOnUpdateNeededListener(this)
        updateCheckerBuilder.buildAndCheck()
    }
}
