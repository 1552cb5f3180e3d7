/*
 * Binds a list of `ContentData` into product cards in a `RecyclerView`. Each card comes from one
 * layout, with its image sized from screen dimensions measured once in `init`. `onBindViewHolder`
 * loads the image with Glide and fills in the title, prices, discount, out-of-stock label and
 * shade count. It then stores data and context as view tags for the shared click listener to read.
 * Its last step chooses the add-to-cart button state: `bindNotifyMeButton` when stock is missing
 * or at most `stockLimit`, otherwise `bindCartButton`, which can itself fall back to notify-me.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder24
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import kotlin.math.roundToInt

class ProductAdapter2(
    private var items: ArrayList<ContentData?>?,
    private val activity: AppCompatActivity,
    private var clickListener: View.OnClickListener?,
    private val mainItemIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?
) : RecyclerView.Adapter<ItemViewHolder24>() {

    /**
     * Both sizes stay null if resources or display metrics are null, and `onCreateViewHolder` then
     * leaves the layout's own image size.
     */
    private var imageWidth: Int? = null
    private var imageHeight: Int? = null

    /**
     * Stock threshold shared by the out-of-stock label, the notify-me choice and `bindCartButton`;
     * a quantity equal to it counts as out of stock.
     */
    private var stockLimit = 0

    /**
     * `toInt` truncates, so a 1080×2340 px screen gives 1080/2.8 = 385.7 → 385 px wide and
     * 2340/3.8 = 615.8 → 615 px high.
     */
    init {
        val displayMetrics = activity.resources?.displayMetrics
        imageWidth = displayMetrics?.widthPixels?.div(2.8)?.toInt()
        imageHeight = displayMetrics?.heightPixels?.div(3.8)?.toInt()
    }

    /**
     * Checks the product tags in a fixed order and acts on the first match, so a product tagged
     * both `SINGLE_PRODUCT` and `GWP` is marked `SINGLE_PRODUCT`. When tags are null the button is
     * not touched here.
     */
    private fun bindCartButton(data: ContentData?, holder: ItemViewHolder24) {
        val tags = data?.product_json?.tags
        println("Tags : $tags")
        tags?.let {
            if (it.contains(Constants.Tags.SINGLE_PRODUCT)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven).background =
                    activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setTag(
                        R.string.tag_product_type,
                        Constants.Tags.SINGLE_PRODUCT
                    )

            } else if (it.contains(Constants.Tags.PRODUCT_WITH_SWATCHES)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven).background =
                    activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setTag(
                        R.string.tag_product_type,
                        Constants.Tags.PRODUCT_WITH_SWATCHES
                    )

            } else if (it.contains(Constants.Tags.GIFT_CARD)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven).background =
                    activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setTag(
                        R.string.tag_product_type,
                        Constants.Tags.GIFT_CARD
                    )

            } else if (it.contains(Constants.Tags.PRODUCT_WITH_SELECTION)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven).background =
                    activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setTag(
                        R.string.tag_product_type,
                        Constants.Tags.PRODUCT_WITH_SELECTION
                    )
            } else if (it.contains(Constants.Tags.GWP)) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven).background =
                    activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button)
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setTag(
                        R.string.tag_product_type,
                        Constants.Tags.GWP
                    )
            } else {
                // `onBindViewHolder` calls this only when the first variant's quantity is above
                // `stockLimit`, so for a single untagged variant the first branch holds and the
                // button keeps its state. The `return` also skips the null tag below.
                if (data?.product_json?.variants != null && data.product_json?.variants?.size == 1) {
                    val variant = data.product_json?.variants?.get(0)
                    when {
                        variant?.inventory_quantity != null && variant?.inventory_quantity?.toInt()!! > stockLimit -> {
                            // enough stock: the button stays as it is
                        }
                        else -> bindNotifyMeButton(holder)
                    }
                    return
                }
                // Untagged products with several variants get a null product-type tag, so the
                // click listener sees no type.
                holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
                    .setTag(
                        R.string.tag_product_type,
                        null
                    )
            }
        }
    }

    /**
     * Marks the button as notify-me with the out-of-stock drawable and the `NOTIFY_ME` tag; called
     * from `onBindViewHolder` and from `bindCartButton`.
     */
    private fun bindNotifyMeButton(holder: ItemViewHolder24) {
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven).background =
            activity.resources.getDrawable(R.drawable.drawable_add_to_cart_plus_button_out_of_stock)
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
            .setTag(
                R.string.tag_product_type,
                Constants.Tags.NOTIFY_ME
            )
    }

    /**
     * Every view type inflates the same layout; `viewType` only keeps holders apart, because
     * `getItemViewType` returns the position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder24 {
        val promotionsView: View = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.adapter_layout_seven_google_play,
                parent,
                false
            )
        imageWidth?.let {
            promotionsView.findViewById<AppCompatImageView>(R.id.image_view_promotion).layoutParams.width = it
        }
        imageHeight?.let {
            promotionsView.findViewById<AppCompatImageView>(R.id.image_view_promotion).layoutParams.height = it
        }
        return ItemViewHolder24(
            promotionsView
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder24, position: Int) {
        // A null entry leaves `data` and `product` null, so every text below stays unset and the
        // button goes to notify-me.
        val data = items?.get(position)
        val product = items?.get(position)?.product_json

        // Bypasses Glide's memory cache for these images and shows the placeholder until the image
        // is loaded.
        var requestBuilder: RequestBuilder<*>? =
            Glide.with(holder.itemView.context)
                .load(product?.image?.src)
                .skipMemoryCache(true)
        requestBuilder = requestBuilder?.placeholder(R.drawable.ic_placeholder)
        requestBuilder?.into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_promotion))

        holder.itemView.findViewById<TextView>(R.id.text_view_promotion_title).text =
            product?.title
        holder.itemView.setOnClickListener(clickListener)

        // Only the first variant supplies prices, even when the product has several shades.
        product?.variants?.firstOrNull()?.let { variants ->
            variants.compare_at_price?.takeIf { it.isNotBlank() }?.let { compare ->
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text =
                    "Rs.${compare.toDouble().toInt()}"
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility =
                    View.VISIBLE
            }

            // `price` is numeric and `toInt` truncates, so 799.9 shows as Rs.799.
            variants.price?.let { price ->
                holder.itemView.findViewById<TextView>(R.id.textview_price).text =
                    "Rs.${price.toInt()}"
                holder.itemView.findViewById<TextView>(R.id.textview_price).visibility =
                    View.VISIBLE
            }

            val compareAtPrice = variants.compare_at_price
            val price = variants.price
            // The discount needs a positive MRP so it never divides by zero. Example: MRP 1000 and
            // price 799 give 201*100/1000 = 20.1, shown as "(20% Off)".
            if (price != null && !compareAtPrice.isNullOrBlank() && compareAtPrice.toDouble() > 0) {
                val mrp = compareAtPrice.toDouble()

                val discount = ((mrp - price) * 100) / mrp
                holder.itemView.findViewById<TextView>(R.id.textview_discount).text =
                    "(" + discount.roundToInt() + "% Off)"
                holder.itemView.findViewById<TextView>(R.id.textview_discount).visibility =
                    View.VISIBLE
            }
        }

        product?.variants?.let {
            // `?:` binds tighter than `<=`, so a null quantity counts as 0 and is at or below the
            // limit. The label appears only when there is exactly one variant.
            if (it.size == 1 && (it[0].inventory_quantity == null || it[0].inventory_quantity?.toInt() ?: 0 <= stockLimit)) {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text =
                    "Out of stock"
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility =
                    View.VISIBLE
            }
        }

        // With more than one variant the count is shown, such as "3 Shades" for three variants.
        // Otherwise the shade views are made `INVISIBLE`, which keeps their space in the layout.
        product?.variants?.let { variants ->
            if (variants.size > 1) {
                holder.itemView.findViewById<ImageView>(R.id.image_view_shades)
                    ?.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.textview_shade_count)?.text =
                    variants.size.toString() + " Shades"
                holder.itemView.findViewById<TextView>(R.id.textview_shade_count)?.visibility =
                    View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades)
                    .visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.image_view_shades)
                    ?.visibility = View.INVISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades)
                    .visibility = View.INVISIBLE
            }
        } ?: run {
            holder.itemView.findViewById<ImageView>(R.id.image_view_shades)
                ?.visibility = View.INVISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.linear_layout_shades)
                .visibility = View.INVISIBLE
        }

        // These tags are how the shared `clickListener` learns which item, position, section and
        // layout was clicked.
        holder.itemView.setTag(
            R.string.tag_adapter_layout_seven_like_google_play,
            data
        )
        holder.itemView.setTag(R.string.tag_product_name, product?.title)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index_new, mainItemIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
        holder.itemView.setTag(R.string.tag_handle, product?.handle)
        // The button carries the same data under its own key, because it shares `clickListener`
        // with the item view.
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
            .setTag(
                R.string.tag_adapter_layout_three,
                data
            )
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
            .setOnClickListener(clickListener)

        // The decision looks only at the first variant. No variants, or a null quantity, means
        // notify-me. Otherwise a quantity of 5 against a limit of 0 goes to `bindCartButton`,
        // while 0 goes to notify-me.
        val shouldBindNotifyMe = when {
            product?.variants?.size ?: 0 < 1 || product?.variants?.get(0)?.inventory_quantity == null -> {
                true
            }
            else -> {
                product?.variants?.get(0)?.inventory_quantity?.toInt() ?: 0 <= stockLimit
            }
        }

        when {
            shouldBindNotifyMe -> {
                bindNotifyMeButton(holder)
            }
            else -> {
                bindCartButton(data, holder)
            }
        }
        // Set after either branch, so the handle is on the button whichever state it ends in.
        holder.itemView.findViewById<AppCompatButton>(R.id.button_add_to_cart_with_plus_button_layout_seven)
            .setTag(
                R.string.tag_handle,
                product?.handle
            )
    }

    override fun getItemCount(): Int {
        // A null list shows no items.
        return items?.size ?: 0
    }

    /**
     * Returning the position gives each position its own view type, so `RecyclerView` never reuses
     * a holder bound at another position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
