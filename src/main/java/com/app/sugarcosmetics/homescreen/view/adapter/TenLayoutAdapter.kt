/*
 * Shows fixed-size image tiles in RecyclerView rows. The init block computes the image size once
 * by passing 128 and 120 through dpToPixels, and onCreateViewHolder applies it to each row's
 * header image. onBindViewHolder loads the picture and tags the row for the one click listener
 * that is set on all rows.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.helpers.dpToPixels
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder18
import com.bumptech.glide.Glide

class TenLayoutAdapter constructor(
    private var contents : ArrayList<ContentData?>?,
    activity: AppCompatActivity,
    private var clickListener : View.OnClickListener?,
    private val mainItemIndex : Int?,
    private val sectionTitle : String?,
    private val layoutType : Int?
) : RecyclerView.Adapter<ItemViewHolder18>() {

    /**
     * This sizes the header image only, not the whole row. When the value is null, the image keeps
     * the size set in the layout.
     */
    private var imageWidth: Int? = null
    private var imageHeight: Int? = null

    init {
        val displayMetrics = activity.resources?.displayMetrics
        imageWidth = activity.resources.dpToPixels(128f)?.toInt()
        imageHeight = activity.resources.dpToPixels(120f)?.toInt()
    }

    override fun onBindViewHolder(holder: ItemViewHolder18, position: Int) {
        val data = contents?.get(position)
        data?.product_json
        val imageView = holder.itemView.findViewById<ImageView>(R.id.image_view_header)
        // Because the memory cache is skipped, every bind reloads the image from the disk cache or
        // the network. A null entry or URL leaves the placeholder showing.
        Glide
            .with(holder.itemView.context)
            .load(data?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(imageView)

        // The listener receives only the View. These tags let it recover the item, the media text
        // under the product-name key, the layout type, the row position, the section index and the
        // title.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_adapter_layout_ten, data)
        holder.itemView.setTag(R.string.tag_product_name, data?.mediaText)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder18 {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_ten, parent, false)
        imageWidth?.let {
            view.findViewById<ImageView>(R.id.image_view_header).layoutParams.width = it
        }
        imageHeight?.let {
            view.findViewById<ImageView>(R.id.image_view_header).layoutParams.height = it
        }
        return ItemViewHolder18(view)
    }

    override fun getItemCount(): Int = contents?.size ?: 0
}
