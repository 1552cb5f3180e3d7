/*
 * Wraps an item view for RecyclerView without adding any behaviour.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(view: View):RecyclerView.ViewHolder(view)
