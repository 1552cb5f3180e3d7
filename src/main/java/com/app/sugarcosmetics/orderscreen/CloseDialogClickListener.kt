/*
 * Closes the shared SugarDialogFragment through its static dismiss, whatever view was clicked.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class CloseDialogClickListener : SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismiss()
    }
}
