/*
 * Plain holder that only wraps an inflated order row view.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OrderViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
