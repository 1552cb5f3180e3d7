/*
 * Limits a card row's CVV field to the length its card type needs and records that length as a tag
 * on the continue button. Any focus change of the CVV field posts a task to the card number view,
 * whether focus was gained or lost, because hasFocus is not checked. That task replaces the CVV
 * filters with a single length filter and sets the tag. The holder must be a
 * CardBindingViewHolder, or the casts throw ClassCastException.
 */
package com.app.sugarcosmetics.razorpay

import android.text.InputFilter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import mostafa.ma.saleh.gmail.com.editcredit.EditCredit

class CardCvvFocusListener(private val holder: RecyclerView.ViewHolder) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {

        // CVV is four digits for AMEX and three for every other card type
        (holder as CardBindingViewHolder).adapterCardBinding.cardNumberInput.post(object : Runnable {
            // The card type is read when this task object is built, at the focus change, and not
            // later when the posted task runs.
            private val cardType = (holder as CardBindingViewHolder).adapterCardBinding.cardNumberInput.cardType
            override fun run() {

                when (cardType) {
                    EditCredit.Card.AMEX -> {
                        (holder as CardBindingViewHolder).adapterCardBinding.editTextCvv.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                        (holder as CardBindingViewHolder).adapterCardBinding.buttonContinue.setTag(R.string.length, 4)
                    }
                    else -> {
                        (holder as CardBindingViewHolder).adapterCardBinding.editTextCvv.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
                        (holder as CardBindingViewHolder).adapterCardBinding.buttonContinue.setTag(R.string.length, 3)
                    }
                }
            }
        })
    }
}
