/*
 * Bare holder for a sort row; SortAdapter binds through its itemView.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SortViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
