/*
 * Quantity sheet listener that dismisses the bottom sheet it was built with when onClose is
 * called.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

class CartFragmentDismissCallback(private val sheet: CartQuantityBottomSheetFragment) : CartQuantityBottomSheetFragment.QuantityListener() {
    override fun onClose() = sheet.dismiss()
}
