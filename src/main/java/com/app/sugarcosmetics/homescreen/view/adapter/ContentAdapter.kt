/*
 * Fills one home row from a list of ContentData. onCreateViewHolder inflates each card and sizes
 * its image once from the screen width. onBindViewHolder loads the image with Glide, sets the
 * caption and writes the tags that the shared click listener reads. A null list yields an empty
 * row.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide

/**
 * Layout eight: a horizontal row of content cards, each an image with its caption. Rows share one
 * click listener and carry their data, layout type, position, parent index, section title and
 * caption as tags for it.
 */
class ContentAdapter(private var items: ArrayList<ContentData?>?,
                     activity: AppCompatActivity,
                     private var clickListener: View.OnClickListener?,
                     private val mainItemViewIndex: Int?,
                     private val sectionTitle: String?,
                     private val layoutType: Int?) : RecyclerView.Adapter<ContentAdapter.ContentViewHolder>() {

    /**
     * The holder keeps no view references, so each bind looks its views up again with
     * findViewById.
     */
    class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Two cards and a half across the screen, e.g. 1080 px gives 432 px; square images.
    private val itemWidth: Int? = activity.resources?.displayMetrics?.widthPixels?.div(2.5)?.toInt()

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        /**
         * A null entry leaves data null, so the caption and every data tag are bound as null
         * rather than skipped.
         */
        val data = items?.get(position)
        /**
         * Skipping the memory cache makes every bind of a recycled card load the image again, and
         * the placeholder shows while it loads.
         */
        Glide.with(holder.itemView.context)
            .load(data?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_eight))
        holder.itemView.findViewById<TextView>(R.id.textview_eight).text = data?.mediaText
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_eight, data)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        /**
         * This records the adapter position at the moment of binding.
         */
        holder.itemView.setTag(R.string.tag_index, position)
        /**
         * The home adapter passes the section's sequence here, not the section's list position.
         */
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
        holder.itemView.setTag(R.string.tag_product_name, data?.mediaText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_eight, parent, false)
        // itemWidth is null when the display metrics are missing, and the image then keeps the
        // size given in the layout file.
        itemWidth?.let {
            val image = view.findViewById<AppCompatImageView>(R.id.imageview_eight)
            image.layoutParams.width = it
            image.layoutParams.height = it
        }
        return ContentViewHolder(view)
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount() = items?.size ?: 0
}
