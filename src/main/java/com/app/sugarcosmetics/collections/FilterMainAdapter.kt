/*
 * Lists filter category names as rows. A row is highlighted white when it matches selectedFilter
 * and otherwise uses the app background colour. Clicks go to FiltersActivity, which can read the
 * row's name from the view's tag.
 */
package com.app.sugarcosmetics.collections

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import org.jetbrains.anko.backgroundColor

class FilterMainAdapter(private val filtersActivity: FiltersActivity, private val items: ArrayList<String>?) :
    RecyclerView.Adapter<FilterMainViewHolder>() {

    /**
     * Set by the owner. Rows change colour only when they are bound again, for example after
     * notifyDataSetChanged.
     */
    var selectedFilter: String? = null

    override fun onBindViewHolder(holderMain: FilterMainViewHolder, position: Int) {
        val filter = items?.get(position)
        holderMain.itemView.let {
            it.findViewById<TextView>(R.id.textview_filter).text = filter
            it.setTag(R.string.tag_filters_key, filter)
            it.setOnClickListener(filtersActivity)

            // This is a substring test, so a selectedFilter of "Skin Care" highlights both a "Skin
            // Care" row and a "Care" row.
            if(null != selectedFilter && null != filter &&selectedFilter!!.contains(filter)) {
                it.backgroundColor =  filtersActivity.resources.getColor(R.color.colorWhite)
            }
            else {
                it.backgroundColor =  filtersActivity.resources.getColor(R.color.colorAppBackGround)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterMainViewHolder {
        return FilterMainViewHolder(
            LayoutInflater.from(filtersActivity)
                .inflate(R.layout.adapter_filters_main, parent, false)
        )
    }

    override fun getItemCount(): Int = items?.size ?: 0
}
