/*
 * Holds just the item view passed in, and adds no fields or binding logic.
 */
package com.app.sugarcosmetics.loyalty.view.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LevelDatesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
