/*
 * Binds FilterConvertedObject values to checkbox rows. Each row's CheckBox carries its object as a
 * tag, and its check changes go to FiltersActivity, the one listener shared by all rows.
 */
package com.app.sugarcosmetics.collections

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.FilterConvertedObject

class FilterChildAdapter(
    private val filtersActivity: FiltersActivity,
    var items: ArrayList<FilterConvertedObject>?
) : RecyclerView.Adapter<FilterChildViewHolder>() {

    override fun onBindViewHolder(holder: FilterChildViewHolder, position: Int) {
        val filterConvertedObject = items?.get(position)
        holder.itemView.let {

            it.findViewById<TextView>(R.id.textview_filter).text = filterConvertedObject?.value
            // A null isValueSelected leaves the recycled CheckBox in whatever state it last had.
            filterConvertedObject?.isValueSelected.let { selected ->
                selected?.let { itSelected ->
                    it.findViewById<CheckBox>(R.id.checkbox_filter).isChecked = itSelected
                }
            }

            // The tag lets the shared listener read which object a toggled CheckBox belongs to.
            it.findViewById<CheckBox>(R.id.checkbox_filter).setTag(R.string.tag_filter_converted_object, filterConvertedObject)
            it.findViewById<CheckBox>(R.id.checkbox_filter).setOnCheckedChangeListener(filtersActivity)
        }
    }

    var selectionEnabled: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterChildViewHolder {
        return FilterChildViewHolder(
            LayoutInflater.from(filtersActivity)
                .inflate(R.layout.adapter_filters_child, parent, false)
        )
    }

    /**
     * A null items list shows as an empty list.
     */
    override fun getItemCount(): Int = items?.size ?: 0
}
