/*
 * A bare RecyclerView holder for a wallet row.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WalletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
