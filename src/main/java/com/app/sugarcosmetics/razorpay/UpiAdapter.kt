/*
 * Lists UPI apps as clickable rows, each showing the app's name and icon. Every row tags its view
 * with its ChildrensForMethods entry and the adapter's _methodId. All rows share one click
 * listener, which reads those tags to learn what was picked.
 */
package com.app.sugarcosmetics.razorpay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.bumptech.glide.Glide

class UpiAdapter(
    private var _clickListener: View.OnClickListener?,
    private var _methods: ArrayList<ChildrensForMethods>?,
    private var _methodId: Int?
) : RecyclerView.Adapter<UpiViewHolder>() {

    override fun onBindViewHolder(holder: UpiViewHolder, position: Int) {
        val method = _methods?.get(position)


        holder.itemView.findViewById<TextView>(R.id.textView_upi).setText(method?.appName)

        // The icon is loaded from iconBase64 through Glide, with a placeholder shown while it
        // loads and the memory cache skipped.
        Glide.with(holder.itemView.context)
            .load(method?.iconBase64)
            .placeholder(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_upi))
        // Tags are set again on each bind, since a recycled holder would otherwise keep an earlier
        // app's entry.
        holder.itemView.setTag(R.string.tag_ChildrensForMethods, method)
        holder.itemView.setTag(R.string.tag_method, _methodId)
        holder.itemView.setOnClickListener(_clickListener)
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is not asked for a position in a null
        // list.
        return _methods?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpiViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_layout_upi, parent, false)
        return UpiViewHolder(view)
    }
}
