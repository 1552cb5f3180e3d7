/*
 * Plain holder for a bank row view; both net banking adapters create it.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NetBankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
