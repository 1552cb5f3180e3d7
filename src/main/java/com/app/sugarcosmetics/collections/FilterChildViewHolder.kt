/*
 * Holds one filter-value row view for FilterChildAdapter and adds no behaviour.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FilterChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
