/*
 * Shows a themed dialog confirming an instant code, with no data passed in. The style is set in
 * onCreate so it applies when the dialog is built, and onCreateView inflates the layout.
 * onActivityCreated runs after both: it sets the window animation and makes the close button, the
 * confirm text and the root view dismiss the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R
import kotlinx.android.synthetic.main.dialog_instant_code_applied.*

class InstantCodeAppliedFragment : DialogFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // dialog is null when the fragment is not shown as a dialog, and the safe calls then skip
        // the animation.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        close.setOnClickListener { dismiss() }
        textViewLoveIt.setOnClickListener { dismiss() }
        root.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_instant_code_applied, container, false)
    }
}
