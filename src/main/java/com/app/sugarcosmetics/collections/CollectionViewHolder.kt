/*
 * Bare holder that only keeps a collection row's item view.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
