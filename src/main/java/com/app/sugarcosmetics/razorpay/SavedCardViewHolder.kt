/*
 * Holds one saved-card row's binding and a validator, which the adapter attaches after inflation
 * and checks before continuing.
 */
package com.app.sugarcosmetics.razorpay

import androidx.recyclerview.widget.RecyclerView
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.binding.AdapterAvailableBinding

class SavedCardViewHolder(val adapterAvailableBinding: AdapterAvailableBinding) :
    RecyclerView.ViewHolder(adapterAvailableBinding.root) {
    var validator: Validator? = null
}
