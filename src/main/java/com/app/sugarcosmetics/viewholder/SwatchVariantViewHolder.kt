/*
 * Caches the variant image, check mark and container of a swatch variant row, looked up once per
 * holder. The non-null types mean the layout must contain all three ids.
 */
package com.app.sugarcosmetics.viewholder

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class SwatchVariantViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val imageView: ImageView = view.findViewById(R.id.imageview_variant)
    val checkImageView: ImageView = view.findViewById(R.id.imageview_check)
    val constraintLayout: ConstraintLayout = view.findViewById(R.id.constraintlayout_swatch_variants)

}
