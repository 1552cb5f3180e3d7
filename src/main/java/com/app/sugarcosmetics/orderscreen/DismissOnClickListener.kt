/*
 * Closes the given permission dialog on any click, without acting on the request.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.imagepicker.PermissionDialog

class DismissOnClickListener(private val dialog: PermissionDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
