/*
 * Keeps a PreferredCardBinding for binding code and recycles that binding's root as the row view.
 */
package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.binding.PreferredCardBinding

class PreferredCardViewHolder(val adapterPreferredCardBinding: PreferredCardBinding) : RecyclerView.ViewHolder(adapterPreferredCardBinding.root)
