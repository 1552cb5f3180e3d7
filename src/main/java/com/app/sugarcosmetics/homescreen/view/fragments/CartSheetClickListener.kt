/*
 * Dismisses the delete-product dialog through the class-level dismissDialog() on any button click;
 * the clicked view, which may be null, is not used.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment

class CartSheetClickListener : SugarDeleteProductDialogFragment.ProductDialogClickListener {

    override fun onButtonClick(view: View?) {
        SugarDeleteProductDialogFragment.dismissDialog()
    }
}
