/*
 * Minimal view holder; only passes the given view to RecyclerView.ViewHolder.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolderFour : RecyclerView.ViewHolder {
    constructor(view: View) : super(view)
}
