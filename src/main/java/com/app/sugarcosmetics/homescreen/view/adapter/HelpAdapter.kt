/*
 * Shows help entries as one text row each. It uses ListAdapter, so each submitted list is diffed
 * on a background thread against the current one. Each row stores its Help item in a tag, so the
 * single click listener set on every row can tell which entry was tapped.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.Help
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder11

class HelpAdapter constructor(
    private val clickListener: View.OnClickListener
) : ListAdapter<Help, ItemViewHolder11>(HelpDiffCallback()) {

    override fun onBindViewHolder(holder: ItemViewHolder11, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.textview_help).text = item.type
        holder.itemView.setTag(R.string.tag_help, item)
        holder.itemView.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder11 {
        return ItemViewHolder11(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_help, parent, false)
        )
    }

    /**
     * Both checks compare only type. Entries with the same type therefore count as one unchanged
     * item, and edits to any other field never trigger a rebind.
     */
    class HelpDiffCallback : DiffUtil.ItemCallback<Help>() {
        override fun areItemsTheSame(oldItem: Help, newItem: Help): Boolean {
            return oldItem.type == newItem.type
        }

        override fun areContentsTheSame(oldItem: Help, newItem: Help): Boolean {
            return oldItem.type == newItem.type
        }
    }

}
