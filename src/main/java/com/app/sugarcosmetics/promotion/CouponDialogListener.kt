package com.app.sugarcosmetics.promotion

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

/**
 * Dialog button listener that closes the dialog through SugarDialogFragment's companion dismiss on
 * every click.
 */
class CouponDialogListener : SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismiss()
    }
}
