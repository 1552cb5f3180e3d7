/*
 * Wraps an AdapterUpiBinding as a RecyclerView row, keeping the binding reachable through
 * adapterUpiBinding.
 */
package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.binding.AdapterUpiBinding

class UpiBindingViewHolder(val adapterUpiBinding: AdapterUpiBinding) : RecyclerView.ViewHolder(adapterUpiBinding.root)
