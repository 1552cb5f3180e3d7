/*
 * Dialog button listener used after the login prompt; like ClosePopupListener, it only calls
 * SugarDialogFragment.dismiss().
 */
package com.app.sugarcosmetics.productscreen.activity

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class ClosePopupListenerFromLogin : SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismiss()
    }
}
