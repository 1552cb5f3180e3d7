/*
 * Holds a RecyclerView row and also exposes it as view, the same object as itemView.
 */
package com.app.sugarcosmetics.homescreen.view.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder6(
    view: View
) : RecyclerView.ViewHolder(view) {

    val view: View = view
}
