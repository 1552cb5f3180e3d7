/*
 * Closes the shown sheet on click by calling SugarDialogFragment's dismiss.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissSheetClickListener : SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismiss()
    }
};
