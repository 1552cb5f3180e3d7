/*
 * Wraps one RecyclerView row view and adds no fields or behaviour of its own.
 */
package com.app.sugarcosmetics.homescreen.view.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CustomerDetailSectionOneViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
