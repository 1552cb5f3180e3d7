/*
 * Wraps an AdapterCardBinding as a RecyclerView row, keeping the binding reachable through
 * adapterCardBinding.
 */
package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.binding.AdapterCardBinding

class CardBindingViewHolder(val adapterCardBinding: AdapterCardBinding) : RecyclerView.ViewHolder(adapterCardBinding.root)
