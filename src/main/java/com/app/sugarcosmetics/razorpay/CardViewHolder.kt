/*
 * A plain RecyclerView holder for a saved-card row; SavedCardAdapter finds its views by id.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
