/*
 * Shows a row of content images at full screen width and half that height, forwarding taps to a
 * listener supplied by the caller. The size is computed once from the activity's display metrics
 * and applied to each inflated row in onCreateViewHolder. onBindViewHolder loads the image through
 * Glide and tags the row with its data, position, layout type, parent index and section title.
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
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder21
import com.bumptech.glide.Glide

class ContentLayoutFourAdapter(private var items: ArrayList<ContentData?>?,
                               activity: AppCompatActivity,
                               private var clickListener: View.OnClickListener?,
                               private val mainItemViewIndex: Int?,
                               private val sectionTitle : String?,
                               private val layoutType: Int?
) :
    RecyclerView.Adapter<ItemViewHolder21>() {

    private var itemWidth : Int? = null
    private var itemHeight : Int? = null
    init {
        itemWidth = activity.resources?.displayMetrics?.widthPixels
        // For a 1080-pixel-wide screen the height becomes 540; both values stay null if display
        // metrics cannot be read.
        itemHeight = (itemWidth?.times(0.5f))?.toInt()
    }

    override fun onBindViewHolder(holder: ItemViewHolder21, position: Int) {
        // RecyclerView only binds positions below getItemCount, which returns 0 for a null list,
        // so get is not reached without items.
        val data = items?.get(position)
        // skipMemoryCache makes Glide bypass its in-memory cache, so each bind reloads the image
        // rather than reusing a decoded copy held in memory.
        Glide.with(holder.itemView.context)
            .load(data?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_four))
        // Writes each bound URL to standard output.
        println("url : "+data?.mediaUrl)
        holder.itemView.setOnClickListener(clickListener)
        // The data tag uses a key specific to this layout, while the other keys are shared with
        // the sibling content-layout adapters.
        holder.itemView.setTag(R.string.tag_adapter_layout_four,data)
        holder.itemView.setTag(R.string.tag_layout_type,layoutType)
        holder.itemView.setTag(R.string.tag_index,position)
        holder.itemView.setTag(R.string.tag_main_item_view_index,mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title,sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder21 {
        return ItemViewHolder21(LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_four, parent, false).apply {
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
