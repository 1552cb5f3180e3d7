/*
 * Bare holder wrapping a row view, with no fields or binding logic.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolderFive : RecyclerView.ViewHolder {
    constructor(itemView: View) : super(itemView)
}
