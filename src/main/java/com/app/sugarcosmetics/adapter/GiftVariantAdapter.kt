/*
 * Shows gift card variants as price buttons and outlines the row whose variant id matches
 * selectedVariantId. Each row's clicks go to the product fragment, which reads the variant from
 * the R.string.tag_gift_variant tag. The owner updates selectedVariantId and rebinds to move the
 * outline.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import com.app.sugarcosmetics.viewholder.GiftCardVariantViewHolder

class GiftVariantAdapter(
    private val context: ProductScreenActivity,
    private val variants: ArrayList<Variants>?,
    private val productFragment: ProductFragment
) : RecyclerView.Adapter<GiftCardVariantViewHolder?>() {
    /**
     * Compared as text with each variant's id, so an id of 42 matches the string "42".
     */
    var selectedVariantId = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftCardVariantViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_gift_card_variants, parent, false)
        return GiftCardVariantViewHolder(v)
    }

    override fun onBindViewHolder(holder: GiftCardVariantViewHolder, position: Int) {
        val variant = variants?.get(position)
        holder.button?.let {
            it.text = "${variant?.price}"
        }
        holder.constraintLayout?.setOnClickListener(productFragment)
        // A null variant turns into the text "null" here, so its row gets the plain background
        // unless the selected id is that same text.
        if (selectedVariantId == variant?.id.toString()) {
            holder.itemView.background =
                context.resources.getDrawable(R.drawable.drwable_rounded_corner_with_black_corner_and_transparent_background)
        } else {
            holder.itemView.background =
                context.resources.getDrawable(R.drawable.drawable_rounded_corner_with_transparent_color)
        }
        holder.constraintLayout?.setTag(R.string.tag_gift_variant, variant)
    }

    override fun getItemCount(): Int {
        // A null variant list gives zero rows instead of failing.
        return variants?.size ?: 0
    }

}
