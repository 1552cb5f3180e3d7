/*
 * Holds one inflated review-list row view for a RecyclerView adapter, with no extra behaviour.
 */
package com.app.sugarcosmetics.review.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BitmapImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
