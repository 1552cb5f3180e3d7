/*
 * Keeps an AdapterPreferredUpiBinding so binding code can reach its views, and recycles that
 * binding's root view.
 */
package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.binding.AdapterPreferredUpiBinding

class PreferredUpiViewHolder(val adapterPreferredUpiBinding: AdapterPreferredUpiBinding) : RecyclerView.ViewHolder(adapterPreferredUpiBinding.root)
