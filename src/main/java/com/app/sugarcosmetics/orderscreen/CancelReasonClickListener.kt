/*
 * Closes the cancel dialog and asks the activity to cancel with the reason tagged on the clicked
 * view; a null view or missing tag passes a null reason.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.Reason

class CancelReasonClickListener(private val owner: CancelOrderClickListener) : OrderCancelDialogFragment.ClickListener {
    override fun onViewClicked(view: View?) {
        OrderCancelDialogFragment.dismiss()
        val selectedReason = view?.getTag(R.string.tag_selected_reason) as Reason?
        owner.activity.cancelOrder(owner.response, selectedReason, owner.resbody)
    }
}
