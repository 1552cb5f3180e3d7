/*
 * Supplies the fixed rows of the image-source sheet, each a text view that shows the option and is
 * tagged with it under tag_open_with. Every row uses the same click listener, which OpenWithDialog
 * reads through that tag.
 */
package com.app.sugarcosmetics.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.review.viewholder.OpenWithViewHolder
import kotlinx.android.synthetic.main.adapter_open_with.view.*

class OpenWithAdapter(onClickListener: View.OnClickListener) :
    RecyclerView.Adapter<OpenWithViewHolder>() {
    private var options = arrayListOf<String>()
    private val clickListener = onClickListener

    init {
        // The order sets the row order, with Gallery first, and the strings must match the ones
        // OpenWithDialog.onClick compares against.
        options.add("Gallery")
        options.add("Camera")
    }

    override fun onBindViewHolder(holder: OpenWithViewHolder, position: Int) {
        val item = options[position]
        holder.itemView.textview_open_with.text = item
        holder.itemView.textview_open_with.setTag(
            R.string.tag_open_with,
            item
        )
        holder.itemView.textview_open_with.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenWithViewHolder {
        return OpenWithViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_open_with, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return options.size
    }

}
