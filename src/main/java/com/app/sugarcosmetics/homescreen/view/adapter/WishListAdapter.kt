/*
 * Shows wishlist items as fixed-width cards, each with an image, a title and one action button.
 * The button's colours and its R.string.tag_product_type tag are chosen from the item's stock and
 * tags. Rows and buttons carry the item as tags and send their clicks to the owning
 * WishListFragment. The stock cutoff starts at 0 and can be replaced when remote config reaches
 * the UpdateNeededListener callbacks. An item counts as buyable only when it has exactly one
 * variant whose inventory_quantity is above the cutoff; every other item gets the notify-me
 * styling.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.AppUpdateChecker.UpdateNeededListener
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.homescreen.view.fragments.WishListFragment
import com.app.sugarcosmetics.wishlist.WishListViewHolder
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

/**
 * screenWidth is taken in pixels, since it sets the card's layout width in onCreateViewHolder.
 * Item diffing uses the callback from WishListDiffUtil.
 */
class WishListAdapter(private val wishListFragment: WishListFragment,
                      private val screenWidth: Int
) : ListAdapter<GetWishListResponseBody, WishListViewHolder>(
    WishListDiffUtil.getCallback()),UpdateNeededListener {
    // Stock level at or below which an item shows the notify-me button
    private var outOfStockThreshold: Long = 0L
    /**
     * The fragment must already be attached to an AppCompatActivity here, because a null or
     * different activity makes the cast throw. The adapter registers itself before buildAndCheck,
     * so the checker can report back through onConfigFetched or onFailure.
     */
    init
    {
        val builder = AppUpdateChecker.builder(wishListFragment.activity as AppCompatActivity)
        builder.setOnUpdateNeededListener(this)
        builder.buildAndCheck()
    }
    override fun onBindViewHolder(holder: WishListViewHolder, position: Int) {
        // getItem reads from the list last submitted to this ListAdapter.
        val product = getItem(position)
        product?.let {
            it.image?.let {
                Glide.with(holder.itemView.context).load(it.src)
                        .placeholder(R.drawable.ic_placeholder)
                        .skipMemoryCache(true)
                        .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))
            }
            // The button carries the item under two keys and the row under one, and all of them
            // report to the fragment. The click handler can therefore recover the item from
            // whichever view fired.
            holder.itemView.findViewById<AppCompatButton>(R.id.button).setTag(R.string.tag_collection, it)
            holder.itemView.findViewById<AppCompatButton>(R.id.button).setTag(R.string.tag_wish_list_item, it)
            holder.itemView.findViewById<AppCompatButton>(R.id.button).setOnClickListener(wishListFragment)
            holder.itemView.setTag(R.string.tag_wish_list_item, it)
            holder.itemView.setOnClickListener(wishListFragment)
            // Example: product title "Balm" with first variant title "Red" shows "Balm - Red". A
            // null variant title shows just "Balm".
            val variant = it.variants?.firstOrNull()
            variant?.title?.let {
                holder.itemView.findViewById<TextView>(R.id.textview_title).text =
                        "${product.title} - $it"
            } ?: kotlin.run {
                holder.itemView.findViewById<TextView>(R.id.textview_title).text = product.title
            }

            val variantCount = product.variants?.size
            // Example with a cutoff of 0: one variant with quantity 3 goes to styleButtonForTags,
            // while quantity 0 or null gets notify-me. An item with no variants or with two or
            // more variants gets notify-me whatever its stock.
            if (variant != null && variantCount == 1) {
                val inventoryQuantity = variant.inventory_quantity
                if (inventoryQuantity != null && inventoryQuantity.toInt() > outOfStockThreshold) {
                    styleButtonForTags(it1 = product, holder)
                } else {
                    styleNotifyMeButton(holder = holder)
                }
            } else {
                styleNotifyMeButton(holder = holder)
            }
        }
    }

    /**
     * Each tag branch paints the button accent with white text and stores the matched tag constant
     * under tag_product_type. Matching is a case-sensitive substring test on the tags text. The
     * first matching branch wins, so tags holding both SINGLE_PRODUCT and GWP are styled as
     * SINGLE_PRODUCT.
     */
    private fun styleButtonForTags(it1: GetWishListResponseBody, holder: WishListViewHolder) {
        val tags = it1.tags
        val variants = it1.variants
        // When tags is null nothing below runs. The button then keeps the colours and tag it was
        // given in its previous binding.
        tags?.let {

            when {
                it.contains(Constants.Tags.SINGLE_PRODUCT, false) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).backgroundColor =
                            holder
                                    .itemView.resources.getColor(R.color.colorAccent)
                    holder
                            .itemView.findViewById<AppCompatButton>(R.id.button).textColor =
                            holder.itemView.resources.getColor(R.color.colorWhite)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).apply {
                        setTag(
                                R.string.tag_product_type,
                                Constants.Tags.SINGLE_PRODUCT
                        )
                    }
                }
                it.contains(Constants.Tags.PRODUCT_WITH_SWATCHES, false) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).backgroundColor =
                            holder
                                    .itemView.resources.getColor(R.color.colorAccent)
                    holder
                            .itemView.findViewById<AppCompatButton>(R.id.button).textColor =
                            holder.itemView.resources.getColor(R.color.colorWhite)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).apply {
                        setTag(
                                R.string.tag_product_type,
                                Constants.Tags.PRODUCT_WITH_SWATCHES
                        )
                    }
                }
                it.contains(Constants.Tags.GIFT_CARD, false) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).backgroundColor =
                            holder
                                    .itemView.resources.getColor(R.color.colorAccent)
                    holder
                            .itemView.findViewById<AppCompatButton>(R.id.button).textColor =
                            holder.itemView.resources.getColor(R.color.colorWhite)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).apply {
                        setTag(
                                R.string.tag_product_type,
                                Constants.Tags.GIFT_CARD
                        )
                    }
                }
                it.contains(Constants.Tags.PRODUCT_WITH_SELECTION, false) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).backgroundColor =
                            holder
                                    .itemView.resources.getColor(R.color.colorAccent)
                    holder
                            .itemView.findViewById<AppCompatButton>(R.id.button).textColor =
                            holder.itemView.resources.getColor(R.color.colorWhite)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).apply {
                        setTag(
                                R.string.tag_product_type,
                                Constants.Tags.PRODUCT_WITH_SELECTION
                        )
                    }
                }
                it.contains(Constants.Tags.GWP, false) -> {
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).backgroundColor =
                            holder
                                    .itemView.resources.getColor(R.color.colorAccent)
                    holder
                            .itemView.findViewById<AppCompatButton>(R.id.button).textColor =
                            holder.itemView.resources.getColor(R.color.colorWhite)
                    holder.itemView.findViewById<AppCompatButton>(R.id.button).apply {
                        setTag(
                                R.string.tag_product_type,
                                Constants.Tags.GWP
                        )
                    }
                }
                else -> {
                    // No known tag matched, so stock is checked again against the same cutoff as
                    // in onBindViewHolder. A buyable item gets a null product type tag, which
                    // overwrites any tag left from a recycled row.
                    if (variants != null && variants.size == 1) {
                        val variant = variants[0]
                        val inventoryQuantity = variant.inventory_quantity
                        if (inventoryQuantity == null || inventoryQuantity.toInt() <= outOfStockThreshold) {
                            styleNotifyMeButton(
                                    holder
                            )
                        } else {
                            holder.itemView.findViewById<AppCompatButton>(R.id.button).backgroundColor =
                                    holder.itemView.resources.getColor(R.color.colorAccent)
                            holder.itemView.findViewById<AppCompatButton>(R.id.button).textColor =
                                    holder.itemView.resources.getColor(R.color.colorWhite)
                            holder.itemView.findViewById<AppCompatButton>(R.id.button)
                                    .setTag(R.string.tag_product_type, null)
                        }
                    } else {

                        holder.itemView.findViewById<AppCompatButton>(R.id.button).backgroundColor =
                                holder
                                        .itemView.resources.getColor(R.color.colorAccent)
                        holder
                                .itemView.findViewById<AppCompatButton>(R.id.button).textColor =
                                holder.itemView.resources.getColor(R.color.colorWhite)
                        holder.itemView.findViewById<AppCompatButton>(R.id.button).apply {
                            setTag(
                                    R.string.tag_product_type,
                                    null
                            )
                        }
                    }
                }
            }
            Unit
        }
    }

    /**
     * The reversed colours (light background, accent text) mark the item as not buyable. NOTIFY_ME
     * under tag_product_type replaces any product type left from a recycled row.
     */
    private fun styleNotifyMeButton(holder: WishListViewHolder) {
        holder.itemView.findViewById<AppCompatButton>(R.id.button).backgroundColor =
                holder
                        .itemView.resources.getColor(R.color.colorCircularCorenerLight)
        holder
                .itemView.findViewById<AppCompatButton>(R.id.button).textColor =
                holder.itemView.resources.getColor(R.color.colorAccent)
        holder.itemView.findViewById<AppCompatButton>(R.id.button).apply {
            setTag(
                    R.string.tag_product_type,
                    Constants.Tags.NOTIFY_ME
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishListViewHolder {
        // Inflating with the parent but without attaching gives the root view layout params whose
        // width can be changed.
        val layoutParams =
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_wishlist_cart, parent, false)
        println("Width : $screenWidth")
        // Example: a 1080 px screen gives 1080 / 3.35 = 322.38, truncated to 322 px, so three
        // cards take 966 px.
        layoutParams.layoutParams.width = (screenWidth / 3.35).toInt()
        return WishListViewHolder(layoutParams)
    }

    /**
     * A missing or blank value keeps the previous threshold. A new value redraws the rows already
     * shown.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        // asString is checked before asLong is read, so an empty value leaves the cutoff
        // unchanged. Example: the value "5" sets the cutoff to 5, so a single-variant item with 5
        // in stock shows notify-me and one with 6 stays buyable.
        firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK).run{
            if (asString() != null) {
                if(asString().trim().isNotEmpty()){
                    outOfStockThreshold = asLong()
                    notifyDataSetChanged()}

            }
        }
    }

    /**
     * Nothing is done on failure, so the cutoff stays at its last value, which is 0 if config
     * never arrived.
     */
    override fun onFailure() {

    }
}
