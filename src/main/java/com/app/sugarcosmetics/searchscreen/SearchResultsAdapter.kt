/*
 * Binds paged product search results into cards with an image, title, prices, stock label, action
 * button, variant-count icon, tag chips, wishlist heart and rating. Each row's Results is stored
 * on its views under the tag_result or tag_wish_list keys, so the activity's single click listener
 * can tell which product was tapped. The out-of-stock threshold comes from a remote config value.
 * It arrives through AppUpdateChecker's listener callback, which sets outOfStockQuantity and
 * redraws every row. bindButtonState styles the action button from the product's tags, and
 * bindOutOfStockButton replaces that styling with a "notify me" button for a sold-out
 * single-variant product.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import androidx.paging.PagedListAdapter
import com.ablanco.zoomy.Zoomy
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.adapter.TagsAdapter2
import com.app.sugarcosmetics.variant.decoration.TagSpacingDecoration
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.search.Variants
import com.app.sugarcosmetics.helpers.DataMapper
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.adapter_search_v3.view.*
import kotlin.math.roundToInt
import org.jetbrains.anko.textColor

/**
 * The activity serves as the inflation context, the target of every click listener set here, and
 * the tap, double-tap and long-press listener for image zoom.
 */
class SearchResultsAdapter(private val activity :SearchScreenActivity) : PagedListAdapter<Results,SearchResultViewHolder>(getDiffCallback()), AppUpdateChecker.UpdateNeededListener
{
    // Holds the out-of-stock threshold: an inventory quantity at or below it counts as sold out.
    // With the default 0, quantities 0 and below are sold out. With 2, a quantity of 2 is also
    // sold out. Only onConfigFetched changes it.
    private var outOfStockQuantity:Long = 0
    // The update check starts as soon as the adapter is built. Rows bound before onConfigFetched
    // runs use the default threshold of 0, and are redrawn when it runs.
    init
    {
        val appUpdateChecker = AppUpdateChecker.builder(activity)
        // The listener is registered before buildAndCheck, so the check's result can reach
        // onConfigFetched or onFailure on this adapter.
        appUpdateChecker.setOnUpdateNeededListener(this@SearchResultsAdapter)
        appUpdateChecker.buildAndCheck()
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int)
    {
        // PagedListAdapter returns null for a position whose item is not loaded yet. In that case
        // nothing is bound and the holder shows whatever it held before.
        val results:Results? = getItem(position)
        System.out.println("Position : "+position)


        if (results != null)
        {
            val image = results.image
            // Almost all binding is guarded by this check. A product with no image source gets
            // only its wishlist heart and rating bound, and its other views stay as the layout or
            // an earlier bind left them.
            if (image?.src != null) {

                try {
                    // skipMemoryCache(true) keeps the decoded image out of Glide's memory cache,
                    // so each bind loads it again from the disk cache or the network.
                    Glide.with(holder.itemView.context)
                        .load(image.src)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_placeholder)
                        .into(holder.itemView.image_view_search)
                    // A new Zoomy registration is made on every bind of the image view, with the
                    // activity receiving its gestures.
                    val zoomy = Zoomy.Builder(activity)
                    zoomy.target(holder.itemView.image_view_search)
                    zoomy.tapListener(activity)
                    zoomy.doubleTapListener(activity)
                    zoomy.longPressListener(activity)
                    zoomy.register()

                    holder.itemView.textview_title_search.setText(results.title)

                    holder.itemView.setTag(R.string.tag_result,results);
                    holder.itemView.image_view_search.setTag(R.string.tag_result,results)
                    holder.itemView.setOnClickListener(activity)

                    // An empty variants list gives a null variant here, which is handled like a
                    // missing variants list.
                    val variant:Variants? = results.variants?.getOrNull(0);
                    if (variant != null)
                    {
                        // toInt truncates the price, so 399.99 shows as "Rs.399".
                        holder.itemView.textview_price_search.setText("Rs."+variant.price.toInt())
                    }else
                    {
                        holder.itemView.textview_price_search.visibility = View.GONE
                    }

                    if(variant?.compare_at_price != null)
                    {
                        // A blank compare_at_price leaves the compare price text empty here, and
                        // the blank check below then hides the discount.
                        holder.itemView.textview_compare_price_search.setText(variant.compare_at_price.toDoubleOrNull()?.toInt()?.toString())
                        holder.itemView.textview_compare_price_search.visibility = View.VISIBLE
                        val compareAtPrice:String? = variant.compare_at_price
                        if (compareAtPrice != null && compareAtPrice.trim().length > 0)
                        {
                            // A blank value never reaches this point, because of the trim check
                            // above.
                            val discount:Double = compareAtPrice.toDouble() - variant.price
                            // Requiring a nonzero compare price keeps the percentage from dividing
                            // by zero.
                            if (variant.price != 0.0 && compareAtPrice.toDouble() != 0.0)
                            {
                                // The discount is a share of the compare-at price. Example:
                                // compare 500, price 400 gives 100 * 100 / 500 = 20.0, which is
                                // rounded with roundToInt. When price is 0 the discount label is
                                // hidden.
                                val discountPercentage = (discount*100/(compareAtPrice.toDouble()))
                                holder.itemView.textview_discount_search.text = "("+discountPercentage.roundToInt()+"% Off)"
                                holder.itemView.textview_discount_search.visibility = View.VISIBLE
                            }else
                            {
                                holder.itemView.textview_discount_search.visibility = View.GONE
                            }

                        }else
                        {
                            holder.itemView.textview_discount_search.visibility = View.GONE
                        }
                    }else
                    {
                        holder.itemView.textview_compare_price_search.visibility = View.GONE
                        holder.itemView.textview_discount_search.visibility = View.GONE
                    }

                    // The stock label is decided only for products with exactly one variant.
                    // Products with several variants always get the label hidden and the
                    // tag-driven button, whatever their quantities. INVISIBLE keeps the label's
                    // space in the card, so the layout does not shift.
                    if (variant != null)
                    {
                        if (results.variants?.size == 1)
                        {
                            // Example with the threshold at 0: a single variant with quantity 0
                            // shows "Out of stock" and the notify-me button, while quantity 1 gets
                            // the tag-driven button.
                            if (variant.inventory_quantity <= outOfStockQuantity)
                            {
                                holder.itemView.textview_out_of_stock_search.text = "Out of stock"
                                holder.itemView.textview_out_of_stock_search.visibility = View.VISIBLE
                                bindOutOfStockButton(results,holder,variant)
                            }else
                            {
                                holder.itemView.textview_out_of_stock_search.visibility = View.INVISIBLE
                                bindButtonState(results,holder)
                            }
                        }else
                        {
                            holder.itemView.textview_out_of_stock_search.visibility = View.INVISIBLE
                            bindButtonState(results,holder)
                        }
                    }else
                    {
                        holder.itemView.textview_out_of_stock_search.visibility = View.INVISIBLE
                        bindButtonState(results,holder)
                    }

                    // The variant-count icon shows only for two or more variants. Its tooltip
                    // reads, for example, "3 Options" when the tags contain the gift card tag, and
                    // "3 Shades" otherwise.
                    if (results.variants == null)
                    {
                        holder.itemView.image_view_shades_count.visibility = View.INVISIBLE
                    }else
                    {
                        val variantSize:Int = results.variants.size;
                        if (variantSize <= 1)
                        {
                            holder.itemView.image_view_shades_count.visibility = View.INVISIBLE
                        }else
                        {
                            val tags:String? = results.tags
                            if (tags != null && tags.contains(Constants.Tags.GIFT_CARD))
                            {
                                TooltipCompat.setTooltipText(holder.itemView.image_view_shades_count,variantSize.toString()+" Options")
                                holder.itemView.image_view_shades_count.visibility = View.VISIBLE
                            }else
                            {
                                holder.itemView.image_view_shades_count.visibility = View.VISIBLE
                                TooltipCompat.setTooltipText(holder.itemView.image_view_shades_count,variantSize.toString()+" Shades")
                            }

                        }
                    }

                    // The action button carries the same tag_result payload and click listener as
                    // the card itself.
                    holder.itemView.button.setTag(R.string.tag_result,results)
                    holder.itemView.button.setOnClickListener(activity)

                    // The raw tag string is split on commas without trimming, so "a, b" yields "a"
                    // and " b".
                    val tags:ArrayList<String>? = results.tags?.split(",")?.toMutableList() as ArrayList<String>?
                    val tagList:List<*>? = DataMapper.mapTagLabels(tags)?.let { it.filterNotNull() }
                    // The tag row is hidden when mapTagLabels gives null or when the filtered
                    // result is not an ArrayList.
                    val tagArrayList = tagList as? ArrayList<String>
                    if (tagArrayList != null)
                    {
                        holder.itemView.recycler_view_tags.visibility = View.VISIBLE
                        // The spacing decoration is attached only on the first bind of a holder,
                        // which keeps decorations from stacking up on rebinds. Later binds of the
                        // same holder replace the tag list.
                        if (holder.itemView.recycler_view_tags.adapter == null)
                        {
                            holder.itemView.recycler_view_tags.adapter = TagsAdapter2(tagArrayList)
                            holder.itemView.recycler_view_tags?.addItemDecoration(TagSpacingDecoration())

                        }else
                        {
                            holder.itemView.recycler_view_tags.adapter = TagsAdapter2(tagArrayList)
                        }

                    }else
                    {

                        holder.itemView.recycler_view_tags.visibility = View.GONE

                    }

                    // The wishlist icon uses its own tag key, tag_wish_list, separate from
                    // tag_result.
                    holder.itemView.image_view_wish_list.setTag(R.string.tag_wish_list,results)
                    holder.itemView.image_view_wish_list.setOnClickListener(activity)

                }catch (e:Exception)
                {
                    e.printStackTrace()
                }


            }

            // This runs for every loaded product, with or without an image. A null isWishlisted
            // shows the empty heart, just as false does.
            bindWishlistIcon(results.isWishlisted,holder)

            val rating = results.rating
            if (rating != null)
            {
                if (rating.average != null)
                {
                    // The average is formatted to one decimal in the default locale, so 4.36
                    // becomes "4.4". Some locales write it as "4,4".
                    val avgRating = String.format("%.1f", rating.average)

                    holder.itemView.textViewProductRating.text = avgRating

                    holder.itemView.textViewProductRating.visibility = View.VISIBLE

                    if (rating.count != null)
                    {
                        // The count follows a tab, giving text such as "4.4\t(12)".
                        holder.itemView.textViewProductRating.append("\t(${rating.count})")
                    }

                    holder.itemView.rating_layout_search.visibility = View.VISIBLE


                }else
                {
                    // With a rating object but no average, the rating text is removed from the
                    // layout (GONE). With no rating object at all, below, both views only become
                    // INVISIBLE and keep their space.
                    holder.itemView.rating_layout_search.visibility = View.INVISIBLE
                    holder.itemView.textViewProductRating.visibility = View.GONE
                }
            }else
            {
                holder.itemView.textViewProductRating?.visibility = View.INVISIBLE
                holder.itemView.rating_layout_search?.visibility = View.INVISIBLE
            }
        }

    }

    override fun getItemViewType(position: Int): Int
    {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position, and every newly shown position inflates a new card. This is also why a
        // holder's tag list usually has its adapter set only once.
        return position
    }

    // This repeats the caller's single-variant and threshold checks, so the button changes only
    // when both hold. Otherwise it is left untouched. The caller invokes it only from the branch
    // where both already hold.
    private fun bindOutOfStockButton(results:Results,holder:SearchResultViewHolder,variants:Variants)
    {
        if(results.variants?.size == 1 )
        {
            val available:Long = variants.inventory_quantity.toLong()
            if (available <= outOfStockQuantity)
            {
                holder.itemView.button.background = holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection_out_of_stock)
                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorPrimaryDark)
                holder.itemView.button.text =holder.itemView.resources.getString(R.string.title_notify_me)
                holder.itemView.button.visibility = View.VISIBLE
            }
        }
    }

    // Picks the button style from the comma-joined tag string by substring match. The first
    // matching branch wins, in this order: single product, swatches, gift card, selection, GWP,
    // then "shop now". A product tagged with both the single-product and gift card tags therefore
    // gets "add to cart". Null tags also get "shop now".
    private fun bindButtonState(results:Results?,holder: SearchResultViewHolder)
    {
        val tags:String? = results?.tags
        System.out.println("Product Tags : "+results?.title+"\t\t"+tags)

        if(tags != null)
        {
            if (tags.contains(Constants.Tags.SINGLE_PRODUCT)) {
                holder.itemView.button.background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_add_to_cart_collection)

                // A single product's add-to-cart button shows only when it has a price. For
                // example, price 0.5 truncates to 0, and with a blank compare_at_price the button
                // is made INVISIBLE.
                val variant: Variants? = results?.variants?.getOrNull(0)
                val price = variant?.price?.toInt()

                val compare_at_price: String? = variant?.compare_at_price
                // A blank or missing compare_at_price counts as no compare price rather than zero.
                val comparePrice: Double? = if (compare_at_price == null || compare_at_price.trim().length <= 0) {
                    null
                } else {
                    compare_at_price.toDouble()
                }

                if ((price != null && price > 0) || (comparePrice != null && comparePrice > 0)) {
                    holder.itemView.button.visibility = View.VISIBLE
                } else {
                    holder.itemView.button.visibility = View.INVISIBLE
                }


            } else if (tags.contains(Constants.Tags.PRODUCT_WITH_SWATCHES)) {
                holder.itemView.button.background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_select_shade_collection)
                holder.itemView.button.visibility = View.VISIBLE
            } else if (tags.contains(Constants.Tags.GIFT_CARD)) {
                holder.itemView.button.background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_select_value_collection)
                holder.itemView.button.visibility = View.VISIBLE
            } else if (tags.contains(Constants.Tags.PRODUCT_WITH_SELECTION)) {

                holder.itemView.button.background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_choose_product_collection)
                holder.itemView.button.visibility = View.VISIBLE
            }
            else if(tags.contains(Constants.Tags.GWP))
            {
                // Only visibility is changed here, so the button keeps the background and text
                // from any earlier bind of this holder.
                holder.itemView.button.visibility = View.INVISIBLE
            }
            else {
                holder.itemView.button.background =
                    holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
                holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.button.text =
                    holder.itemView.resources.getString(R.string.title_shop_now_collection)
                holder.itemView.button.visibility = View.VISIBLE
            }

        }else
        {
            holder.itemView.button.background =
                holder.itemView.resources.getDrawable(R.drawable.drawable_button_collection)
            holder.itemView.button.textColor = holder.itemView.resources.getColor(R.color.colorWhite)
            holder.itemView.button.text =
                holder.itemView.resources.getString(R.string.title_shop_now_collection)
            holder.itemView.button.visibility = View.VISIBLE
        }
    }

    private fun bindWishlistIcon(isWished:Boolean?,holder:SearchResultViewHolder)
    {
        if (isWished == true)
        {
            holder.itemView.image_view_wish_list.setImageResource(R.drawable.ic_wish_list_vone_red)
        }else
        {
            holder.itemView.image_view_wish_list.setImageResource(R.drawable.ic_wish_list_vone)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder
    {
        // The view is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches it itself. viewType is not used.
        var view: View = LayoutInflater.from(activity).inflate(R.layout.adapter_search_v3,parent,false);
        val searchResultViewHolder = SearchResultViewHolder(view)
        return searchResultViewHolder
    }

    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {

        // A blank config value leaves the threshold unchanged and skips the redraw. Otherwise the
        // value is read as a Long and every row is rebound, so rows drawn earlier with the old
        // threshold are corrected.
        val value = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        value.asString()?.let {
            if (value.asString().trim().length > 0)
            {
                outOfStockQuantity = value.asLong()
                notifyDataSetChanged()
            }
        }
        System.out.println("Out Of Stock Quantity : "+outOfStockQuantity)
    }

    // On failure nothing changes: the threshold stays at its current value, 0 unless a fetch
    // already set it, and no redraw happens.
    override fun onFailure() {

    }
}
