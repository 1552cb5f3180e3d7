package com.app.sugarcosmetics.homescreen.view.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the item view only; the adapter looks up the row's children through itemView on each bind.
 */
class GwpProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
