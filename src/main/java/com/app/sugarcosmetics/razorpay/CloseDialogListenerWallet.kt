/*
 * Dialog button listener that runs SugarDialogFragment.dismiss() on each click; the clicked view
 * is unused.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

import com.app.sugarcosmetics.customview.SugarDialogFragment

class CloseDialogListenerWallet : SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismiss()
    }
}
