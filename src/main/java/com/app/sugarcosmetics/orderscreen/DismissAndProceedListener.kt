package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.imagepicker.PermissionDialog

/**
 * Closes the permission dialog first, then calls proceed() on the stored request.
 */
class DismissAndProceedListener(private val dialog: PermissionDialog, private val request: permissions.dispatcher.PermissionRequest) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        request.proceed()
    }
}
