/*
 * Any click, whichever view, just closes the shared SugarDialogFragment via its static dismiss.
 */
package com.app.sugarcosmetics.orderscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class CloseDialogClickListener2 : SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismiss()
    }
}
