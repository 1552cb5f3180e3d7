/*
 * Supplies the pages of an InfinitePagerAdapter carousel from a list of content entries.
 * getItemView inflates a new page on every call and does not reuse the view passed in. It loads
 * the entry's image with Glide and tags the page for the click listener. getItemCount returns zero
 * when the list is null.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide

class TwoLayoutAdapter constructor(
    private var contents: ArrayList<ContentData?>?,
    private var clickListener: View.OnClickListener?,
    private val mainItemIndex: Int?,
    private val sectionTitle : String?,
    private val layoutType : Int?
) : com.github.demono.adapter.InfinitePagerAdapter() {

    override fun getItemCount(): Int = contents?.size ?: 0

    override fun getItemView(position: Int, view: View?, parent: ViewGroup?): View {

    val data = contents?.get(position)

    val itemView = LayoutInflater.from(parent?.context)
        .inflate(R.layout.adapter_layout_two, parent, false)

    val image = itemView.findViewById<AppCompatImageView>(R.id.imageview)

    // Load the image with Glide
    Glide
        .with(itemView.context)
        .load(data?.mediaUrl)
        .skipMemoryCache(true)
        .placeholder(R.drawable.ic_placeholder)
        .into(image)

    // The listener receives only the View. These tags give it the entry, the layout type, the
    // position, the parent section index and the section title.
    itemView.setOnClickListener(clickListener)
    itemView.setTag(R.string.tag_adapter_layout_two, data)
    itemView.setTag(R.string.tag_layout_type, layoutType)
    itemView.setTag(R.string.tag_index, position)
    itemView.setTag(R.string.tag_main_item_view_index, mainItemIndex)
    itemView.setTag(R.string.tag_section_title, sectionTitle)
    return itemView
}

}
