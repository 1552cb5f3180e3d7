/*
 * Lists order history periods, each showing its duration, the amount shopped as a whole number and
 * a progress bar. The bar shows the discount earned as a percentage of that amount. A null list
 * yields zero rows.
 */
package com.app.sugarcosmetics.loyalty.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.loyality.Order_history
import com.app.sugarcosmetics.loyalty.view.viewholder.OrderHistoryViewHolder

class OrderHistoryAdapter(private var orderHistory: ArrayList<Order_history>?) : RecyclerView.Adapter<OrderHistoryViewHolder>() {
    override fun onBindViewHolder(holder: OrderHistoryViewHolder, position: Int) {
        val historyItem = orderHistory?.get(position)
        if(historyItem != null) {
            holder.itemView.findViewById<TextView>(R.id.textViewDuration).text = historyItem.days
            val amountShopped = historyItem.amount_shopped
            val discountEarned = historyItem.total_discount_earned
            // When either amount is null, the progress bar is left untouched, so it keeps whatever
            // value it had before.
            if(amountShopped != null && discountEarned != null) {
                // A zero or negative value on either side sets progress to 0, which also keeps the
                // division below from using a zero divisor.
                if (!(amountShopped > 0 && discountEarned > 0)) {
                    holder.itemView.findViewById<ProgressBar>(R.id.progressBar).progress = 0
                } else {
                    // Both values are truncated to Int before the integer division. For example,
                    // 150.9 earned on 1000.0 shopped gives 150*100/1000 = 15.
                    val progress = (discountEarned.toInt() * 100)/ amountShopped.toInt()
                    holder.itemView.findViewById<ProgressBar>(R.id.progressBar).progress = progress
                }
            }
            amountShopped?.let { holder.itemView.findViewById<TextView>(R.id.textViewPoints).text = it.toInt().toString()  }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHistoryViewHolder {
        return OrderHistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_order_history, parent, false))
    }

    override fun getItemCount(): Int {
        return orderHistory?.size ?: 0
    }

    /**
     * Each position gets its own view type. RecyclerView pools holders by type, so a row's holder
     * is not handed to a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
