/*
 * Dismisses the held GwpBottomSheetFragment when onSkip fires; other GwpListener callbacks are
 * inherited.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

internal class DismissDialogClickListener(private val sheet: GwpBottomSheetFragment) :
    GwpBottomSheetFragment.GwpListener() {
    override fun onSkip() {
        sheet.dismiss()
    }
}
