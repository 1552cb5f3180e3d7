/*
 * Holder with no fields, wrapping an item view that is shown without binding.
 */
package com.app.sugarcosmetics.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview)
