/*
 * Holds the variant button and container of a gift card variant row. Both are nullable, so a
 * layout missing either id still builds a holder.
 */
package com.app.sugarcosmetics.viewholder

import android.view.View
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R

class GiftCardVariantViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val button: Button? = view.findViewById(R.id.button_variant)
    val constraintLayout: ConstraintLayout? = view.findViewById(R.id.constraintlayout_gift_card_variants)

}
