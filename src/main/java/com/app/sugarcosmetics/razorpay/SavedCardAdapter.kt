/*
 * Shows saved cards as rows, each with a network logo, the last four digits after a masked prefix
 * and a delete icon. Rows come from the list last submitted to ListAdapter, and CardDiffCallback
 * compares those lists. Each delete icon carries its card's id under tag_token and shares one
 * click listener, so that listener reads the tag to learn which card to remove.
 */
package com.app.sugarcosmetics.razorpay

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.Items
import com.razorpay.Razorpay

class SavedCardAdapter(
    private val _cards: ArrayList<Items>?,
    private val onClickListener: View.OnClickListener,
    razorpay: Razorpay?
) : ListAdapter<Items, CardViewHolder>(CardDiffCallback()) {


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // Rows are read from the list last submitted, so after a delete each row shows a card that
        // remains.
        val item = getItem(position)
        // Matches the network name in lower case, so "VISA" and "Visa" both pick the visa logo.
        // Unknown, unlisted and null networks all get the generic card image.
        when (item?.card?.network?.toLowerCase()) {
            "visa" -> holder.itemView.findViewById<ImageView>(R.id.image_view_card)
                .setImageResource(R.drawable.visa)
            "mastercard" -> holder.itemView.findViewById<ImageView>(R.id.image_view_card)
                .setImageResource(R.drawable.mastercard)
            "american express" -> holder.itemView.findViewById<ImageView>(R.id.image_view_card)
                .setImageResource(R.drawable.amex)
            "discover" -> holder.itemView.findViewById<ImageView>(R.id.image_view_card)
                .setImageResource(R.drawable.discover)
            "unknown" -> holder.itemView.findViewById<ImageView>(R.id.image_view_card)
                .setImageResource(R.drawable.creditcard)
            else -> holder.itemView.findViewById<ImageView>(R.id.image_view_card)
                .setImageResource(R.drawable.creditcard)

        }

        // If last4 is null the string template prints the word null at the end.
        holder.itemView.findViewById<TextView>(R.id.textview_card_number)
            .text = "CARD ENDING XXXX ${item?.card?.last4}"

        // The tag is rewritten on every bind because holders are recycled, and a stale id would
        // make the listener act on the wrong card.
        holder.itemView.findViewById<ImageView>(R.id.image_view_card_delete).setTag(R.string.tag_token, item?.id)
        holder.itemView.findViewById<ImageView>(R.id.image_view_card_delete)
            .setOnClickListener(onClickListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_saved_payment,
            parent,
            false
        )
        return CardViewHolder(view)
    }

    /**
     * Rows match by token, not id, and count as unchanged only when the two items are equal with
     * ==. For example, the same token with a new last4 gives a change update rather than a removal
     * and an insertion.
     */
    class CardDiffCallback : DiffUtil.ItemCallback<Items>() {
        override fun areItemsTheSame(oldItem: Items, newItem: Items): Boolean {
            return oldItem.token == newItem.token
        }

        override fun areContentsTheSame(oldItem: Items, newItem: Items): Boolean {
            return oldItem == newItem
        }
    }
}
