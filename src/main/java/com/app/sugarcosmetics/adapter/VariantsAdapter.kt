/*
 * Binds product variants to round swatch rows and marks each row as selected or low in stock.
 * Building the adapter starts an update check; its remote config callback supplies the stock
 * threshold and redraws every row, and until then the threshold is 0. Each bind draws the swatch
 * from an image URL or a hex colour, tags the row with its variant for the fragment's click
 * handler, and picks the selected or plain circle background from the stored selected id. It also
 * shows the check image when stock is at or below the threshold. The selected id is set from
 * outside and only shows once rows are bound again.
 */
package com.app.sugarcosmetics.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.AppUpdateChecker.UpdateNeededListener
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.viewholder.SwatchVariantViewHolder
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.ArrayList

class VariantsAdapter(
    private val context: ProductScreenActivity,
    private var variants: ArrayList<Variants>?,
    private val productFragment: ProductFragment,
    quantity: Long?
) :
    RecyclerView.Adapter<SwatchVariantViewHolder?>(), UpdateNeededListener {
    /**
     * Stock threshold. A variant whose quantity is at or below it shows the check image. With a
     * threshold of 5, quantity 3 shows it and quantity 6 hides it.
     */
    private var outOfStockQuantity: Long = 0
    private var selectedVariant: Variants? =
        null /* getSelected default none of the object should be selected*/

    private var selectedVariantId: String? = ""

    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        // Getting quantity from firebase
        val remoteOutOfStock = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)

        // Only a non-blank remote value replaces the threshold. A missing or blank value keeps the
        // current threshold and triggers no redraw.
        if (remoteOutOfStock.asString() != null &&
            remoteOutOfStock.asString()!!
                .trim().length > 0
        ) {
            outOfStockQuantity = remoteOutOfStock.asLong()
            notifyDataSetChanged()
        }
    }

    override fun onFailure() {}

    /**
     * The threshold can arrive after rows are bound. Those rows are then redrawn.
     */
    init {
        val appUpdateChecker = AppUpdateChecker.builder(context)
        appUpdateChecker.setOnUpdateNeededListener(this)
        appUpdateChecker.buildAndCheck()
    }

    override fun onBindViewHolder(holder: SwatchVariantViewHolder, i: Int) {
        val variant = variants?.get(i)

        val type = variant?.swatch_type
        if (type != null) {
            // Type "0" loads an image URL cropped to a circle and skips the memory cache. Type "1"
            // fills an oval with the variant's hex colour. Any other type, or a null one, leaves
            // the image view as it was.
            when (type) {
                "0" -> {
                    Glide.with(context).load(variant?.swatch_url)
                        .placeholder(R.drawable.ic_placeholder).skipMemoryCache(true).apply(RequestOptions.circleCropTransform())
                        .into(holder.imageView)
                }
                "1" -> {
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.setColor(Color.parseColor(variant?.hexCode))
                    gradientDrawable.shape = GradientDrawable.OVAL
                    gradientDrawable.gradientRadius = (holder.imageView.width / 2).toFloat()
                    holder.imageView.background = gradientDrawable
                }
            }
        }

        val swatchVariantViewHolder = holder
        // The fragment receives the click and reads the variant back from the tag set on the next
        // line.
        swatchVariantViewHolder.constraintLayout.setOnClickListener(productFragment)

        swatchVariantViewHolder.constraintLayout.setTag(R.string.tag_variant, variant)

        // A row counts as selected only when its id, turned into a string, equals the stored id.
        // For example, id 42 matches "42", and a null stored id matches nothing.
        if (selectedVariantId != null && variant != null && variant.id != null &&
            selectedVariantId == variant.id.toString()
        ) {
            /* variant is selected*/holder.itemView
                .background = context.resources.getDrawable(R.drawable.drawable_circle)
        } else {
            holder.itemView
                .background = context.resources.getDrawable(R.drawable.drawable_circle_without_any_appearance)
        }

        // A missing quantity is treated like an out-of-stock one, so the check image is shown.
        if (variant?.inventory_quantity != null) {
            val qty = variant?.inventory_quantity
            if (qty!!.toInt() > outOfStockQuantity) {
                holder.checkImageView.visibility= View.GONE
            } else {
                holder.checkImageView.visibility= View.VISIBLE
            }
        } else {
            holder.checkImageView.visibility= View.VISIBLE
        }

        holder.itemView.setTag(R.string.tag_clicked_variants, selectedVariant)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SwatchVariantViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_variants,
            viewGroup,
            false
        )
        return SwatchVariantViewHolder(view)
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(i: Int): Int {
        return i
    }

    override fun getItemCount(): Int {
        return variants?.size ?: 0
    }

    /**
     * This only stores the id. Rows show the new selection when they are next bound, so the caller
     * has to notify the adapter.
     */
    fun setSelectedVariantId(selectedVariantId: String?) {
        this.selectedVariantId = selectedVariantId
    }
}
