/*
 * Wraps a permission-prompt layout in an AlertDialog whose two buttons run click listeners
 * supplied by the caller. The setters only store the listeners, and onCreateDialog attaches them
 * when the dialog is built. They must therefore be set before the dialog is shown.
 */
package com.app.sugarcosmetics.imagepicker

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R

class PermissionDialog : DialogFragment() {
    private var okButtonListener: View.OnClickListener? = null
    private var cancelButtonListener: View.OnClickListener? = null

    fun setCancelButtonListener(cancelButtonListener: View.OnClickListener) {
        this.cancelButtonListener = cancelButtonListener
    }

    fun setOkButtonListener(okButtonListener: View.OnClickListener) {
        this.okButtonListener = okButtonListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // Throws if the fragment is not attached to an activity; the layout is inflated with no
        // parent because the AlertDialog takes it as its content view.
        val inflater = activity!!.layoutInflater
        val root = inflater.inflate(R.layout.dialog_permission, null)
        root.findViewById<Button>(R.id.button_continue)
            .setOnClickListener(okButtonListener)
        root.findViewById<Button>(R.id.button_not_now)
            .setOnClickListener(cancelButtonListener)
        val builder =
            AlertDialog.Builder(activity as AppCompatActivity)
        builder.setView(root)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
