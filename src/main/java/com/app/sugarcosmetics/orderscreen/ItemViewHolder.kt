/*
 * Bare view holder that only wraps an inflated row view.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
