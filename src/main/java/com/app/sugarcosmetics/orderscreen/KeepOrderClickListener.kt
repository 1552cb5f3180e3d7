package com.app.sugarcosmetics.orderscreen

import android.view.View

class KeepOrderClickListener(private val owner: CancelOrderClickListener) : OrderCancelDialogFragment.ClickListener {
    override fun onViewClicked(view: View?) {
        OrderCancelDialogFragment.dismiss()
        // Closes the reason dialog, then hands the unchanged response to trackOrderStatus.
        owner.activity.trackOrderStatus(owner.response)
    }
}
