/*
 * Shows a row of content images, each as wide as the screen and two-thirds as tall, and passes
 * taps to a listener supplied by the caller. The size is worked out once from the activity's
 * display metrics at construction. onCreateViewHolder then applies that size to every inflated
 * row. onBindViewHolder loads the image and tags the row with its data and section details for the
 * shared click listener.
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
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder22
import com.bumptech.glide.Glide

class ContentLayoutFiveAdapter(private var items: ArrayList<ContentData?>?,
                               activity: AppCompatActivity,
                               private var clickListener: View.OnClickListener?,
                               private val mainItemViewIndex: Int?,
                               private val sectionTitle: String?,
                               private val layoutType: Int?
) :
    RecyclerView.Adapter<ItemViewHolder22>() {

    /**
     * Null when the activity's resources or display metrics are unavailable, in which case rows
     * keep the size set in their layout.
     */
    private var itemWidth : Int? = null
    private var itemHeight : Int? = null
    init {
        itemWidth = activity.resources?.displayMetrics?.widthPixels
        // For a 1080-pixel-wide screen, 1080 × 0.6666667 truncates to 720.
        itemHeight = (itemWidth?.times(0.6666667f))?.toInt()
    }

    override fun onBindViewHolder(holder: ItemViewHolder22, position: Int) {
        val data = items?.get(position)
        Glide.with(holder.itemView.context)
            .load(data?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_five))
        holder.itemView.setOnClickListener(clickListener)
        // One listener serves every row, so these tags are what let it tell which item, position
        // and section was tapped.
        holder.itemView.setTag(R.string.tag_adapter_layout_five,data)
        holder.itemView.setTag(R.string.tag_layout_type,layoutType)
        holder.itemView.setTag(R.string.tag_index,position)
        holder.itemView.setTag(R.string.tag_main_item_view_index,mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title,sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder22 {
        return ItemViewHolder22(LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_five, parent, false).apply {
            // layoutParams is non-null here because inflating with a parent, even without
            // attaching, builds params from that parent.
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
