/*
 * Closes the order bottom sheet when the close menu item is chosen; any other item id, or null, is
 * ignored.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.R

class CloseItemListener(private val fragment: OrderDetailBottomSheetDialogFragment) : OrderDetailBottomSheetDialogFragment.MenuSelectionListener() {
    override fun onMenuItemSelected(item: Int?) {
        when (item) {
            R.id.navigation_close -> fragment.dismiss()
        }
    }
}
