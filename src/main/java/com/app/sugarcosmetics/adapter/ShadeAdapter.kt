/*
 * Lists variants as titled cards for SwatchesShadeActivity, which receives every row click and can
 * read the clicked variant from the tag_variant tag. The row whose id equals selectedId gets the
 * black-bordered background, and every other row gets the plain one.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.productscreen.activity.SwatchesShadeActivity
import com.app.sugarcosmetics.viewholder.SwatchViewHolder

class ShadeAdapter(
    private val variants: ArrayList<Variants>?,
    private val activity: SwatchesShadeActivity
) :
    RecyclerView.Adapter<SwatchViewHolder>() {

    /**
     * Starts at 0, so before setSelectedId is called a variant whose id is 0 shows as selected.
     * Null is accepted and then matches only a variant with a null id.
     */
    private var selectedId: Long? = 0L


    override fun onBindViewHolder(holder: SwatchViewHolder, position: Int) {
        val variant = variants?.get(position)

        holder
            .cardView
            .setCardBackgroundColor(activity
            .resources.getColor(R.color.colorPrimary))
        holder.textView.text = variant?.title
        holder.constraintLayout.setOnClickListener(activity)
        holder.constraintLayout.setTag(R.string.tag_variant, variant)
        if (selectedId == variant?.id)
            holder.itemView.background = activity.resources.getDrawable(R.drawable.drwable_rounded_corner_with_black_corner_and_transparent_background)
        else
            holder.itemView.background = activity.resources.getDrawable(R.drawable.drawable_rounded_corner_with_transparent_color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchViewHolder {
        return SwatchViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_swatch, parent, false)
        )
    }

    /**
     * Rows already drawn change only after they are rebound.
     */
    fun setSelectedId(id: Long?) {
        selectedId = id
    }

    override fun getItemCount(): Int {
        return variants?.size ?: 0
    }
}
