/*
 * Handles a dialog button by dismissing the current dialog through SugarDialogFragment's dismiss
 * call.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissDialogButtonClickListener : SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismiss()
    }
};
