/*
 * Delete-product dialog button listener that ignores the clicked view and closes the dialog
 * through the dialog class's dismissDialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment

class CartFragmentClickListener : SugarDeleteProductDialogFragment.ProductDialogClickListener {
    override fun onButtonClick(v: View?) = SugarDeleteProductDialogFragment.dismissDialog()
}
