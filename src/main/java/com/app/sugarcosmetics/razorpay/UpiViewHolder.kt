/*
 * A bare RecyclerView holder for a UPI app row.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UpiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
