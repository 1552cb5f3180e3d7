package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.binding.AdapterUpiBinding

/**
 * Keeps the AdapterUpiBinding so binds use its typed views instead of findViewById.
 */
class UpiBindingViewHolder(val binding: AdapterUpiBinding) : RecyclerView.ViewHolder(binding.root)
