/*
 * Dialog button listener that closes the shown dialog through the static
 * SugarDialogFragment.dismiss().
 */
package com.app.sugarcosmetics.referral

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissListener : SugarDialogFragment.OnDialogButtonClickListener {
	override fun onClick(view: View) = SugarDialogFragment.dismiss()
}
