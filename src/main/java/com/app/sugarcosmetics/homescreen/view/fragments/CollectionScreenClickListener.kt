/*
 * Handles a dialog button by opening the OTP screen for a result, tagged with "collection screen"
 * as the source screen, then dismissing the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.navigation.Navigator

class CollectionScreenClickListener(private val activity: AppCompatActivity) :SugarDialogFragment.OnDialogButtonClickListener{
    override  fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "collection screen")
        Navigator.openOtpForResult(activity,null,bundle)
        // Dismisses only after the navigation call has been made.
        SugarDialogFragment.dismiss()
    }
}
