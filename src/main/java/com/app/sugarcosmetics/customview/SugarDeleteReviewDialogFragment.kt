/*
 * Shows a modal delete-review confirmation whose message, labels and listeners are static
 * companion state read by one shared fragment instance. Callers set the OK and cancel listeners,
 * then call showDialog, which stores the message and activity before adding the fragment.
 * onCreateDialog inflates the layout and shows only the buttons whose listener is set. Clicks go
 * to those listeners without closing the dialog, so callers use dismissDialog.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker3

class SugarDeleteReviewDialogFragment : DialogFragment(), View.OnClickListener,
    androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {

    private var dialogView: View? = null

    interface ReviewDialogClickListener {
        fun onButtonClick(view: View?)
    }

    companion object {
        /**
         * One instance serves every caller, so settings from one screen remain for the next.
         */
        private val instance: SugarDeleteReviewDialogFragment = SugarDeleteReviewDialogFragment()
        private val dialogTag = SugarDeleteReviewDialogFragment.javaClass.name
        private var activity: AppCompatActivity? = null
        private var contentText: String = ""
        private var cancelListener: ReviewDialogClickListener? = null
        private var okListener: ReviewDialogClickListener? = null
        private var cancelButtonText: String? = null
        private var okButtonText: String? = ""

        /**
         * Passing no text leaves cancelButtonText null, and the button then shows the title_cancel
         * string.
         */
        fun setCancelButton(clickListener: ReviewDialogClickListener, buttonText: String? = null) {
            cancelListener = clickListener
            cancelButtonText = buttonText
        }

        fun setOkButton(clickListener: ReviewDialogClickListener, buttonText: String? = null) {
            okListener = clickListener
            okButtonText = buttonText
        }
        fun dismissDialog() {
            instance.dismiss()
        }

        fun showDialog(appCompatActivity: AppCompatActivity, title_content:String) {
            contentText = title_content
            activity = appCompatActivity
            // Skips show when already added, because adding the same fragment twice throws. The
            // new text is then stored but not displayed.
            if (!instance.isVisible && !instance.isAdded) {
                instance.show(appCompatActivity.supportFragmentManager, dialogTag)
            }
        }

    }

    override fun onClick(view: View?) {
        // Only the OK and cancel ids are handled. Unset listeners make the tap a no-op.
        when (view?.id) {
            R.id.btn_ok -> okListener?.onButtonClick(view)
            R.id.btn_cancel -> cancelListener?.onButtonClick(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog cannot be dismissed by back press or an outside touch.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        // This throws if the fragment is detached. The view has no parent because the AlertDialog
        // hosts it.
        val inflater = getActivity()!!.layoutInflater
        dialogView = inflater.inflate(R.layout.dialog_alert_delete, null);
        // This fragment's own view: after a rotation the restored copy is not the companion
        // instance.
        dialogView?.findViewById<TextView>(R.id.textview_content)?.text = contentText
        dialogView?.findViewById<TextView>(R.id.textview_content)?.visibility = View.VISIBLE

        bindOkButton(okListener)
        bindCancelButton(cancelListener)

        val builder = AlertDialog.Builder((Companion.activity ?: getActivity()) as Context)
        builder.setView(dialogView)
        // Runs on every dialog creation. The cast fails for a non-AppCompat host.
        AnalyticsTracker3.logCartLoginPrompt(getActivity() as AppCompatActivity)
        return builder.create()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Returns true for all items, and only navigation_close dismisses.
        return when (item?.itemId) {
            R.id.navigation_close -> {
                dismiss()
                true
            }
            else -> true
        }
    }

    /**
     * With no listener, the OK button keeps its layout state and gets no click handler.
     */
    private fun bindOkButton(dialogClickListener: ReviewDialogClickListener?) {
        if (dialogClickListener != null) {
            dialogView?.findViewById<Button>(R.id.btn_ok)?.setOnClickListener(this)
            if (okButtonText != null) {
                dialogView?.findViewById<Button>(R.id.btn_ok)?.text = okButtonText
            } else {
                dialogView?.findViewById<Button>(R.id.btn_ok)?.text =
                    (Companion.activity ?: getActivity())?.resources?.getString(R.string.title_ok)
            }
            dialogView?.findViewById<Button>(R.id.btn_ok)?.visibility = View.VISIBLE
        }
    }
    /**
     * Works like bindOkButton, but for btn_cancel with the title_cancel fallback.
     */
    private fun bindCancelButton(dialogClickListener: ReviewDialogClickListener?) {
        if (dialogClickListener != null) {
            dialogView?.findViewById<Button>(R.id.btn_cancel)?.setOnClickListener(this)
            if (cancelButtonText != null) {
                dialogView?.findViewById<Button>(R.id.btn_cancel)?.text = cancelButtonText
            } else {
                dialogView?.findViewById<Button>(R.id.btn_cancel)?.text =
                    (Companion.activity ?: getActivity())?.resources?.getString(R.string.title_cancel)
            }
            dialogView?.findViewById<Button>(R.id.btn_cancel)?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialogView = null
        // Clears the stored activity, while the listeners and labels remain set.
        Companion.activity = null
    }
}
