/*
 * Dismisses SugarDialogFragment when a dialog button is clicked, without reading the clicked view.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissClickListener : SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismiss()
    }
}
