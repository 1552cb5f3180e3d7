/*
 * Shows a bottom sheet holding a progress layout, which only dismiss can close. show reuses one
 * companion-held instance and calls showNow only when that instance is not already added. dismiss
 * acts on activeFragment instead. onCreate sets activeFragment, and onDestroy clears it only while
 * it still points to the same instance, so dismiss reaches the most recently created instance.
 * That includes one the fragment manager recreated, and dismiss does nothing once it is destroyed.
 */
package com.app.sugarcosmetics.sugar_customs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.sugarcosmetics.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SugarProgressBarBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private val TAG = javaClass.name
        /**
         * There is one instance per process that show adds; dismiss acts on the instance currently created.
         */
        private val progressDialogFragment = SugarProgressBarBottomSheetDialogFragment()
        private var activeFragment: SugarProgressBarBottomSheetDialogFragment? = null

        fun show(appCompatActivity : AppCompatActivity) {
            // Skips showing again while it is already added.
            if(!progressDialogFragment.isAdded) {
                // showNow commits synchronously, so isAdded is already true when show returns and
                // an immediate second call is skipped.
                progressDialogFragment.showNow(appCompatActivity.supportFragmentManager, null)
            }
        }

        fun dismiss() {
            activeFragment?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activeFragment = this
        // Back presses and outside taps cannot close the sheet; only dismiss does.
        isCancelable = false
        setStyle(
            STYLE_NORMAL,
            R.style.SugarBottomSheetDialogTheme
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before content is set, which this does before
        // returning the fresh dialog.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sugar_progressbar_dialog, container, false)
        // A height in pixels, not dp, so the sheet's physical height changes with screen density.
        val displayHeight = 500
        view.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            displayHeight
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The identity check stops an older instance being destroyed late from wiping the
        // reference to a newer one.
        if (activeFragment === this) activeFragment = null
        super.onDestroy()
    }
}
