/*
 * Shows variant swatches with titles, each either a colour rectangle from the hex code or an image
 * loaded with Glide. Row clicks go to the given listener, with the variant stored under
 * tag_variant. setSelectedId names the selected variant. When a bound row's id matches it, that
 * row gets the black-bordered background and the shade change is reported to AnalyticsTracker3,
 * limited by loggedSelectedId.
 */
package com.app.sugarcosmetics.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.viewholder.SwatchViewHolder
import com.bumptech.glide.Glide

class SwatchAdapter(
    private val variants: ArrayList<Variants>?,
    private val clickListener: View.OnClickListener
) :
    RecyclerView.Adapter<SwatchViewHolder>() {

    /**
     * Starts as an empty string; setting it to null skips the selection step for every row.
     */
    private var selectedId: String? = ""

    /**
     * The last id sent to analytics; it stays null until the first match.
     */
    private var loggedSelectedId: String? = null

    override fun onBindViewHolder(holder: SwatchViewHolder, position: Int) {

        val variant = variants?.get(position)
        val swatchType = variant?.swatch_type?.toDouble()
        // Type 1 paints a rectangle from hexCode and 0 loads swatch_url; other types set neither.
        if (swatchType == 1.0) {
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor(variant?.hexCode))
            drawable.shape = GradientDrawable.RECTANGLE
            holder.imageView.background = drawable
        } else if (swatchType == 0.0) {
            Glide
                .with(holder.itemView.context)
                .load(variant?.swatch_url).centerCrop()
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.imageView)
        }

        holder.textView.text = variant?.title
        holder.constraintLayout.setOnClickListener(clickListener)
        holder.constraintLayout.setTag(R.string.tag_variant, variant)


        if (selectedId != null && variant?.id != null)
            if (selectedId?.toString() == variant.id.toString()) {
                // This is logged once per selected id, so scrolling back or rebinding does not log it
                // again.
                if (loggedSelectedId != selectedId) {
                    loggedSelectedId = selectedId
                    // The position is sent as text, so the third row logs "2", along with the
                    // title; a null title is sent as "null".
                    AnalyticsTracker3.logShadeChanged(holder.itemView.context, position.toString(), variant.title.toString())
                }
                holder.itemView.background =
                    holder.itemView.context.resources.getDrawable(R.drawable.drwable_rounded_corner_with_black_corner_and_transparent_background)
            } else
                holder.itemView.background =
                    holder.itemView.context.resources.getDrawable(R.drawable.drawable_rounded_corner_with_transparent_color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchViewHolder {
        return SwatchViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_swatch, parent, false)
        )
    }

    fun setSelectedId(id: String?) {
        selectedId = id
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position. onCreateViewHolder ignores the type and always inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {

        return variants?.size ?: 0
    }
}
