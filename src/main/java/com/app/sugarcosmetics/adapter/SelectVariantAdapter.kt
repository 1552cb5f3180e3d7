/*
 * Binds variant swatches for product options: each row shows either a solid oval painted from the
 * variant's hex code or a circle-cropped image loaded with Glide. The row whose id matches
 * selectedVariantId gets a circled background. Before clicks reach the given listener, each row's
 * clickable layout is loaded with tags holding this adapter, the position, the variant, the
 * recycler view, the options and the index, so the listener can work from the view alone. The
 * starting selection comes from the options kit, and setSelectedVariantId replaces it.
 */
package com.app.sugarcosmetics.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.adapter_select_variant_vone.view.*

class SelectVariantAdapter(
    private val context: AppCompatActivity,
    private var variants: ArrayList<Variants>?,
    productId: Long,
    private val clickListener: View.OnClickListener?,
    private val sugarOptions: SugarOptions?,
    private val recyclerView: RecyclerView,
    private val index: Int?
) : RecyclerView.Adapter<SelectVariantAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var selectedVariantId = ""

    init {
        // A missing options object, kit or variant id gives the string "null" here. That never
        // selects a row, because rows with a null id skip the comparison below; an id such as 42
        // becomes "42".
        selectedVariantId = sugarOptions?.product_options_kit?.variant_id.toString()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val variant = variants?.get(position)
        val swatchType = variant?.swatch_type?.toDouble()
        // Swatch type 1 paints a colour and 0 loads an image; any other or missing type leaves the
        // image view as it was.
        if (swatchType == 1.0) {
            // The holder may be recycled from an image row, so the pending Glide load and its
            // drawable are cleared first; otherwise the old image could show over the colour.
            Glide.with(context).clear(holder.itemView.imageview_variant)
            holder.itemView.imageview_variant.setImageDrawable(null)
            val drawable = GradientDrawable()
            // parseColor expects a form like "#RRGGBB" or "#AARRGGBB" and throws on a malformed
            // string.
            drawable.setColor(Color.parseColor(variant?.hexCode))
            drawable.shape = GradientDrawable.OVAL // Set the shape to oval
            drawable.setGradientRadius((holder.itemView.imageview_variant.width / 2).toFloat())
            holder.itemView.imageview_variant.background = drawable
        } else if (swatchType == 0.0) {
            // skipMemoryCache makes every bind bypass Glide's memory cache, and the circle crop
            // matches the oval used for colour swatches.
            Glide
                .with(context)
                .load(variant?.swatch_url)
                .placeholder(R.drawable.ic_placeholder)
                .skipMemoryCache(true)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.itemView.imageview_variant)
        }

        holder.itemView.constraintlayout_swatch_selection_combo_box
            .setTag(
                R.string.tag_position_select_variant_adapter,
                position
            )
        holder.itemView.constraintlayout_swatch_selection_combo_box.setOnClickListener(clickListener)
        holder.itemView.constraintlayout_swatch_selection_combo_box.tag = this
        holder.itemView.constraintlayout_swatch_selection_combo_box
            .setTag(
                R.string.tag_clicked_variants,
                variant
            )


        holder.itemView.constraintlayout_swatch_selection_combo_box
            .setTag(
                R.string.rv,
                recyclerView
            )


        holder.itemView.constraintlayout_swatch_selection_combo_box
            .setTag(
                R.string.tag_sugar_options,
                sugarOptions
            )

        holder.itemView.constraintlayout_swatch_selection_combo_box
            .setTag(
                R.string.tag_index,
                index
            )


        // Ids are compared as strings, so a variant id 42 matches a selectedVariantId of "42".
        if (variant?.id != null)
            if (selectedVariantId == variant.id.toString()) {
                holder.itemView.background = context.resources.getDrawable(R.drawable.drawable_circle)
            } else holder.itemView.background =
                context.resources.getDrawable(R.drawable.drawable_circle_without_any_appearance)
        else holder.itemView.background =
            context.resources.getDrawable(R.drawable.drawable_circle_without_any_appearance)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {

        val viewHolder =  ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_select_variant_vone, parent, false)
        )

        return viewHolder
    }

    // Only stores the id; rows already drawn keep their old background until they are rebound.
    fun setSelectedVariantId(variantId: String) {
        selectedVariantId = variantId
    }

    override fun getItemCount(): Int = variants?.size ?: 0

}
