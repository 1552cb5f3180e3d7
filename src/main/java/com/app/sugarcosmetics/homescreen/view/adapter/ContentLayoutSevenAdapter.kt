/*
 * Shows a row of rounded-corner content images, each four-fifths of the screen width and
 * two-thirds as tall as it is wide, and forwards taps to a listener supplied by the caller. The
 * item size is computed once in init from the activity's display metrics and applied to the root
 * of each inflated row. Binding loads the image with a corner radius taken from the eight_dp
 * dimension, then tags the row for the listener.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder25
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ContentLayoutSevenAdapter(
    private var items: ArrayList<ContentData?>?,
    activity: AppCompatActivity,
    private var clickListener: View.OnClickListener?,
    private val mainItemViewIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?
) : RecyclerView.Adapter<ItemViewHolder25>() {

    private var itemWidth: Int? = null
    private var itemHeight: Int? = null

    init {
        itemWidth =
            (activity.resources?.displayMetrics?.widthPixels?.div(1.25))?.toInt()
        // Continuing the example, 864 × 0.6666667 truncates to 576.
        itemHeight = (itemWidth?.times(0.6666667f))?.toInt()
    }

    override fun onBindViewHolder(holder: ItemViewHolder25, position: Int) {
        val data = items?.get(position)

        // getDimensionPixelSize converts the eight_dp dimension to whole pixels for the current
        // density, so the corner radius scales with the screen.
        Glide.with(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview).context)
            .load(data?.mediaUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview).resources.getDimensionPixelSize(R.dimen.eight_dp)))) // radius in pixel
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview))

        holder.itemView.setOnClickListener(clickListener)
        // Only the data tag's key is specific to this layout; the index, layout type, parent index
        // and section title keys match the sibling adapters.
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_adapter_layout_seven, data)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder25 {
        return ItemViewHolder25(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_layout_seven, parent, false)
                .apply {
                    // layoutParams exists because the row was inflated against its parent, even
                    // though it is not attached to it.
                    itemWidth?.let {
                        layoutParams.width = it
                    }
                    itemHeight?.let {
                        layoutParams.height = it
                    }

                })
    }

    override fun getItemCount() = items?.size ?: 0
}
