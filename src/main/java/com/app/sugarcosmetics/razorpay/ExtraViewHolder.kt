/*
 * A bare RecyclerView holder that only wraps the given view.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ExtraViewHolder(view: View) : RecyclerView.ViewHolder(view)
