/*
 * Bare ViewHolder that only wraps the given item view, adding no fields.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
