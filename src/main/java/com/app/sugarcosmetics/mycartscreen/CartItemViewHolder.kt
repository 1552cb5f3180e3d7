/*
 * Declares a RecyclerView view holder that only wraps the given item view.
 */
package com.app.sugarcosmetics.mycartscreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CartItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
