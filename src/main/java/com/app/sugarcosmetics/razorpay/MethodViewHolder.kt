/*
 * A bare RecyclerView holder for a payment method row.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
