/*
 * Dialog button handler whose only action is calling SugarDialogFragment.dismiss().
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissLoginListener : SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismiss()
    }
}
