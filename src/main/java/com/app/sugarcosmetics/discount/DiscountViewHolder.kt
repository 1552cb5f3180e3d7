/*
 * Plain row holder for DiscountAdapter; its views are reached through itemView's synthetic
 * properties.
 */
package com.app.sugarcosmetics.discount

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DiscountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
