/*
 * Button listener for the delete-product dialog that closes it with the class-level dismissDialog
 * call, whatever view was clicked.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment

class CartFragmentSecondClickListener : SugarDeleteProductDialogFragment.ProductDialogClickListener {
    override fun onButtonClick(v: View?) = SugarDeleteProductDialogFragment.dismissDialog()
}
