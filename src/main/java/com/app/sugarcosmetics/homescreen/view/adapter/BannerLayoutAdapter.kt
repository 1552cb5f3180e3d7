/*
 * Shows banner images in RecyclerView rows whose size comes from the screen width. The init block
 * computes the width and height once, and onCreateViewHolder applies them to every inflated row.
 * onBindViewHolder loads the image with rounded corners and tags the row for the one click
 * listener that is set on all rows.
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
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder19
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class BannerLayoutAdapter constructor(
    private var contents : ArrayList<ContentData?>?,
    activity: AppCompatActivity,
    private var clickListener : View.OnClickListener?,
    private val mainItemIndex : Int?,
    private val sectionTitle : String?,
    private val layoutType : Int?
) : RecyclerView.Adapter<ItemViewHolder19>() {

    /**
     * Row width in pixels, 80% of the screen width. If the display metrics cannot be read, both
     * sizes stay null and the layout keeps its own size.
     */
    private var imageWidth: Int? = null
    private var imageHeight: Int? = null

    init {
        val displayMetrics = activity.resources?.displayMetrics
        imageWidth = displayMetrics?.widthPixels?.div(1.25)?.toInt() // 4 / 5
        // Height is two thirds of the width: a 1080 px wide screen gives a width of 1080 / 1.25 =
        // 864 px and a height of 864 × 0.6666667 = 576 px.
        imageHeight = imageWidth?.times(0.6666667f)?.toInt() // 2 / 3.0
    }

    override fun onBindViewHolder(holder: ItemViewHolder19, position: Int) {
        val data = contents?.get(position)

        val imageView = holder.itemView.findViewById<ImageView>(R.id.imageview_showcase_banner)
        val cornerRadius = imageView.resources.getDimensionPixelSize(R.dimen.eight_dp)
        Glide
            .with(imageView.context)
            .load(data?.mediaUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(cornerRadius)))
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(imageView)

        // The listener receives only the View, so these tags carry the item, layout type,
        // position, section index and title for it to read.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_one, data)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder19 {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_one, parent, false)
        imageWidth?.let {
            view.layoutParams.width = it
        }
        imageHeight?.let {
            view.layoutParams.height = it
        }
        return ItemViewHolder19(view)
    }

    override fun getItemCount(): Int = contents?.size ?: 0

}
