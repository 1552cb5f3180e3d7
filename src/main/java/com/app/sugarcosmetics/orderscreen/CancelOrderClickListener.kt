/*
 * Shows the cancel-order dialog from a button on a SugarDialogFragment: the first dialog is
 * closed, then the confirm button leads to CancelReasonClickListener and the keep button to
 * KeepOrderClickListener, both given this object to reach the activity, response and resbody.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.Resbody

class CancelOrderClickListener(
        val activity: OrderDetailActivity,
        val response: OrderStatusResponse,
        val resbody: Resbody?
) : SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismiss()
        OrderCancelDialogFragment.show(activity, "")
        OrderCancelDialogFragment.showWithOk(CancelReasonClickListener(this), "Yes, please cancel")
        OrderCancelDialogFragment.showWithCancel(KeepOrderClickListener(this), "Don't Cancel")
    }
}
