/*
 * Closes the shared dialog through the class-level SugarDialogFragment.dismiss() on any button
 * click, ignoring the tapped view.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class CartDialogClickListener : SugarDialogFragment.OnDialogButtonClickListener {

    override fun onClick(view: View) {
        SugarDialogFragment.dismiss()
    }
}
