/*
 * Dialog button listener that calls SugarDialogFragment.dismiss() on any click and ignores the
 * clicked view.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View

import com.app.sugarcosmetics.customview.SugarDialogFragment

class ProductFragmentDismissListener internal constructor() :
    SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismiss()
    }
}
