/*
 * Renders one row per SortType in the sort sheet and highlights the row whose label equals the
 * label set through setFilterText. The highlighted row gets white text on black and a "_selected"
 * icon; the other rows get colorPrimary text, a transparent background and an "_unselected" icon.
 * Each row stores its SortType as a tag and sends clicks to the owning SortDialogFragment, which
 * reads that tag and calls back into setFilterText.
 */
package com.app.sugarcosmetics.collections

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sort.SortType
import kotlinx.android.synthetic.main.adapter_collection_bottom_sheet.view.*

class SortAdapter(private val fragment: SortDialogFragment, private val sortTypes: ArrayList<SortType>?) :
        RecyclerView.Adapter<SortViewHolder>() {
    // Label of the current selection, compared against each row's label at bind time.
    private var filterText: String? = ""

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {

        val sortType = sortTypes?.get(position)
        val sortValue = sortType?.label

        holder.itemView.textview_filter.text = sortValue

        // The comparison is exact and case-sensitive because ignoreCase is false, so "relevance"
        // would not match "Relevance"; Kotlin's String?.equals treats two nulls as equal.
        if (filterText.equals(sortValue, false)) {
            // Selected styling takes the white text from the row's resources and the black
            // background from the fragment's resources.
            holder.itemView.resources?.getColor(R.color.white)?.also {
                holder.itemView.textview_filter?.setTextColor(it)
                holder.itemView.setBackgroundColor(fragment.resources
                        .getColor(R.color.black))
            }

            // The icon is picked by matching the label against five fixed display strings; a label
            // outside these gets no icon set here.
            if (sortValue.equals("Relevance", false))

                holder.itemView.image_sort.setImageDrawable(fragment.resources
                        .getDrawable(R.drawable.ic_relevance_selected))

            else if (sortValue.equals("Price: Low to High", false))

                holder.itemView.image_sort.setImageDrawable(fragment.resources
                        .getDrawable(R.drawable.ic_pricelowtohigh_selected))

            else if (sortValue.equals("Price: High to Low", false))

                holder.itemView.image_sort.setImageDrawable(fragment.resources
                        .getDrawable(R.drawable.ic_pricehightolow_selected))
            else if (sortValue.equals("Highest Rated", false))

                holder.itemView.image_sort.setImageDrawable(fragment.resources
                        .getDrawable(R.drawable.ic_highestrated_selected))
            else if (sortValue.equals("Newest First", false))

                holder.itemView.image_sort.setImageDrawable(fragment.resources
                        .getDrawable(R.drawable.ic_newest_selected))

        } else {
            // Unselected rows set the text colour here and clear the selected background.
            holder.itemView.resources?.getColor(R.color.colorPrimary)?.also {
                holder.itemView.textview_filter?.setTextColor(it)
            }
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            // The same five labels, with the same exact match, pick the unselected icons.
            if (sortValue.equals("Relevance", false))

                holder.itemView.image_sort.setImageDrawable(fragment.resources
                        .getDrawable(R.drawable.ic_relevance_unselected))

            else if (sortValue.equals("Price: Low to High", false))

                holder.itemView.image_sort.setImageDrawable(fragment.resources
                        .getDrawable(R.drawable.ic_pricelowtohigh_unselected))

            else if (sortValue.equals("Price: High to Low", false))

                holder.itemView.image_sort.setImageDrawable(fragment.resources
                        .getDrawable(R.drawable.ic_pricehightolow_unselected))
            else if (sortValue.equals("Highest Rated", false))

                holder.itemView.image_sort.setImageDrawable(fragment.resources
                        .getDrawable(R.drawable.ic_highestrated_unselected))
            else if (sortValue.equals("Newest First", false))

                holder.itemView.image_sort.setImageDrawable(fragment.resources
                        .getDrawable(R.drawable.ic_newest_unselected))

        }

        // The fragment's onClick reads this tag back as a non-null SortType, so it has to be set
        // on every bound row.
        holder.itemView.setTag(R.string.tag_clicked_filter, sortType)
        holder.itemView.setOnClickListener(fragment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout
                .adapter_collection_bottom_sheet, parent, false)
        return SortViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return sortTypes?.size ?: 0
    }

    // Only stores the label; the caller must trigger a rebind, as updateSelection does with
    // notifyDataSetChanged, before the rows are restyled.
    fun setFilterText(selectedSortText: String?) {
        filterText = selectedSortText
    }
}
