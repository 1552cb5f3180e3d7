package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R

/**
 * Shared progress overlay that the user cannot cancel; show and dismiss always act on INSTANCE.
 */
class SugarProgressBarDialogFragment : DialogFragment() {

    companion object{
        val INSTANCE: SugarProgressBarDialogFragment = SugarProgressBarDialogFragment()

        // Set by show until dismiss, or until INSTANCE is destroyed with its screen: isAdded stays
        // false while the add is still pending.
        private var showRequested = false

        fun show(appCompatActivity: AppCompatActivity){
            // Adding the same fragment twice makes FragmentManager throw, so a call while it is
            // showing, or about to show, does nothing.
            if (!showRequested && !INSTANCE.isVisible && !INSTANCE.isAdded){
                showRequested = true
                INSTANCE.show(appCompatActivity.supportFragmentManager, null)
            }
        }

        fun dismiss(){
            // An INSTANCE never added, or destroyed with its screen, has no manager to dismiss
            // through.
            if (showRequested || INSTANCE.isAdded) {
                showRequested = false
                INSTANCE.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isCancelable = false
        // A copy the system restores, e.g. after a rotation, is not INSTANCE, so no dismiss would
        // reach it.
        if (this !== INSTANCE) dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this === INSTANCE) showRequested = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            // requestFeature must run before the window gets content, so it is done here rather
            // than in onCreateView.
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            // Transparent window background lets only the progress layout itself show.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return inflater.inflate(R.layout.fragment_sugar_progressbar_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
