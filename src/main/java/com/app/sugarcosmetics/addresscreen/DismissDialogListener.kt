/*
 * Dialog button listener that only dismisses the current SugarDialogFragment; it serves as the
 * cancel action for the delete confirmation.
 */
package com.app.sugarcosmetics.addresscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissDialogListener: SugarDialogFragment.OnDialogButtonClickListener  {
    override fun onClick(dialog: View) {
        SugarDialogFragment.dismiss()
    }
}
