/*
 * Shows a row of circular content images with a text caption for each item, and forwards taps to a
 * listener supplied by the caller. The image is sized as a square one third of the screen width.
 * Unlike in the sibling adapters, that size goes to the image view inside the row rather than to
 * the row itself, so the row's outer size comes from its layout. Binding loads the image with a
 * circle crop, sets the caption from mediaText and tags the row for the listener.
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
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder23
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ContentLayoutSixAdapter(private var items: ArrayList<ContentData?>?,
                              activity: AppCompatActivity,
                              private var clickListener: View.OnClickListener?,
                              private val mainItemViewIndex: Int?,
                              private val sectionTitle: String?,
                              private val layoutType: Int?) : RecyclerView.Adapter<ItemViewHolder23>() {

    private var itemWidth: Int? = null
    private var itemHeight: Int? = null
    init {
        // Integer division: a 1080-pixel-wide screen gives 360, and a 1081-pixel one also gives
        // 360.
        itemWidth = if (activity.resources?.displayMetrics != null) activity.resources?.displayMetrics?.widthPixels!! /3  else null
        // Height equals width, so the image is square before the circle crop; 360 stays 360.
        itemHeight = itemWidth?.times(1.0f)?.toInt()
    }
    override fun onBindViewHolder(holder: ItemViewHolder23, position: Int) {
        val data = items?.get(position)

        Glide.with(holder.itemView.context)
            .load(data?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_six))
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_six,data)
        // A null data or mediaText sets empty text, clearing any caption left from the view's
        // earlier use.
        holder.itemView.findViewById<TextView>(R.id.textview_six).text = data?.mediaText
        holder.itemView.setTag(R.string.tag_layout_type,layoutType)
        holder.itemView.setTag(R.string.tag_index,position)
        holder.itemView.setTag(R.string.tag_main_item_view_index,mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title,sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder23 {
        return ItemViewHolder23(LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_six, parent, false).apply {
            itemWidth?.let {
                // Only the image view is resized, so the row's own width and height stay as the
                // layout file defines them.
                val imageview = this.findViewById<AppCompatImageView>(R.id.imageview_six)
                imageview.layoutParams.width = it
            }
            itemHeight?.let {
                val imageview = this.findViewById<AppCompatImageView>(R.id.imageview_six)
                imageview.layoutParams.height = it
            }

        })
    }
    override fun getItemCount() = items?.size ?: 0
}
