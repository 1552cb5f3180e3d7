/*
 * Plain RecyclerView holder for rows that need no view lookups or stored fields.
 */
package com.app.sugarcosmetics.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
