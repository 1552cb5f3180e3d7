/*
 * Shows offer strings in adapter_cart_screen_offers rows. ListAdapter receives lists through
 * submitList and diffs them with OffersDiffCallback, so only changed rows are rebound, and each
 * row displays its string in text_view_offers.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.offers.OffersViewHolder

class OffersAdapter(): ListAdapter<String, OffersViewHolder>(OffersDiffCallback()){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_cart_screen_offers, parent, false)
        return OffersViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: OffersViewHolder, position: Int) {
        val offer = getItem(position)
        // The TextView is looked up on every bind, because OffersViewHolder is only used as a
        // plain holder here.
        holder.itemView.findViewById<TextView>(R.id.text_view_offers).text = offer
    }

    /**
     * Items count as the same when their strings are equal. Equal strings always have equal hash
     * codes, so the contents check then passes as well.
     */
    class OffersDiffCallback: DiffUtil.ItemCallback<String>(){
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }
}
