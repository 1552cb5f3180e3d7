/*
 * Plain view holder that only hands its view to the base class.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolderTwo : RecyclerView.ViewHolder {
    constructor(view: View) : super(view)
}
