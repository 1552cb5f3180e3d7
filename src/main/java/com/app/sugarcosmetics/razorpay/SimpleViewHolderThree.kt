/*
 * Wraps an item view for RecyclerView and adds nothing of its own.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolderThree : RecyclerView.ViewHolder {
    constructor(itemView: View) : super(itemView)
}
