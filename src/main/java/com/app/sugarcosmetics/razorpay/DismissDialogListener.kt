/*
 * Listener bound to one PreferredCardDialog; onClick4 dismisses that dialog whatever view is
 * passed, even null.
 */
package com.app.sugarcosmetics.razorpay

import android.view.View

class DismissDialogListener(private val dialog: PreferredCardDialog) :
    PreferredCardDialog.OnDialogClickListener {
    override fun onClick4(view: View?) {
        dialog.dismiss()
    }
}
