/*
 * Dialog button handler that opens the OTP screen for a result from the search activity, passing a
 * bundle marked with the search screen as source, then dismisses the dialog.
 */
package com.app.sugarcosmetics.searchscreen

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.navigation.Navigator

class OpenLoginScreenListener(private val callback: LoginSessionCallback) :
    SugarDialogFragment.OnDialogButtonClickListener {
    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "search screen")
        Navigator.openOtpForResult(callback.activity, null, bundle)
        SugarDialogFragment.dismiss()
    }
}
