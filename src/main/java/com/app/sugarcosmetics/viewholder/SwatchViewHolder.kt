/*
 * Holds a swatch row's container, image, label and card, found once when the holder is created so
 * binding avoids repeated lookups. Because they are declared non-null, construction fails if the
 * layout lacks any of these ids.
 */
package com.app.sugarcosmetics.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class SwatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.constraintlayout_swatch)
    val imageView: ImageView = itemView.findViewById(R.id.image_view_swatch)
    val textView: TextView = itemView.findViewById(R.id.text_view_swatch)
    val cardView: CardView = itemView.findViewById(R.id.card_view_main)
}
