package com.app.sugarcosmetics.reviews.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds only the item view; this class does no binding.
 */
class ReviewViewHolderG(itemView: View) : RecyclerView.ViewHolder(itemView)
