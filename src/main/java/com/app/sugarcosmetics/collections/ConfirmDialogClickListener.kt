/*
 * Confirm-button listener whose only action is to dismiss SugarDialogFragment; the clicked view is
 * not used.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class ConfirmDialogClickListener : SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismiss()
    }
}
