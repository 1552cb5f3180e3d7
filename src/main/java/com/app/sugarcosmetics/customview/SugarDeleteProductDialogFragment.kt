/*
 * Shows a modal delete-confirmation dialog whose message, button labels and click callbacks live
 * in static companion state shared by one reusable fragment. Callers register listeners with the
 * set*Button methods and then call showDialog, which stores the message and activity and adds the
 * fragment. onCreateDialog reads that state to inflate and wire the layout. Clicks are only
 * forwarded to listeners, so callers close the dialog with dismissDialog.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker3

class SugarDeleteProductDialogFragment : DialogFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {

    private var dialogView: View? = null

    /**
     * The listener receives the clicked view, and its id tells which control fired.
     */
    interface ProductDialogClickListener {
        fun onButtonClick(view: View?)
    }

    companion object {
        /**
         * Every showDialog call reuses this one instance, so all callers share it and the
         * companion settings below.
         */
        private val instance: SugarDeleteProductDialogFragment = SugarDeleteProductDialogFragment()
        private val dialogTag = SugarDeleteProductDialogFragment.javaClass.name
        private var activity: AppCompatActivity? = null
        private var contentText: String = ""
        private var cancelListener: ProductDialogClickListener? = null
        private var okListener: ProductDialogClickListener? = null
        private var closeListener: ProductDialogClickListener? = null
        private var cancelButtonText: String? = null
        /**
         * okButtonText starts as "" but only matters once setOkButton has stored a listener, and
         * that call overwrites it.
         */
        private var okButtonText: String? = ""

        fun setCancelButton(clickListener: ProductDialogClickListener, buttonText: String?) {
            cancelListener = clickListener
            cancelButtonText = buttonText
        }

        /**
         * buttonText is ignored. onClick calls the stored listener when the close icon is tapped.
         */
        fun setCloseButton(clickListener: ProductDialogClickListener, buttonText: String? =null) {
            closeListener = clickListener
        }

        fun setOkButton(clickListener: ProductDialogClickListener, buttonText: String?) {
            okListener = clickListener
            okButtonText = buttonText
        }

        fun dismissDialog() {
            instance.dismiss()
        }

        fun showDialog(appCompatActivity: AppCompatActivity, title_content:String) {
            contentText = title_content
            activity = appCompatActivity
            // Adding an already added fragment throws. A repeat call therefore only updates
            // contentText and activity, which the existing dialog does not reread.
            if (!instance.isVisible && !instance.isAdded) {
                instance.show(appCompatActivity.supportFragmentManager, dialogTag)
            }
        }

    }

    override fun onClick(view: View?) {
        // A control whose listener is null does nothing, and no branch dismisses the dialog.
        when (view?.id) {
            R.id.btn_ok -> okListener?.onButtonClick(view)
            R.id.btn_cancel -> cancelListener?.onButtonClick(view)
            R.id.close -> closeListener?.onButtonClick(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside touches do not close it, so it ends only through dismissDialog or
        // the toolbar close item.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val inflater = getActivity()!!.layoutInflater
        dialogView = inflater.inflate(R.layout.dialog_alert_delete_items, null);
        // This fragment's own view: after a rotation the restored copy is not the companion
        // instance.
        dialogView?.findViewById<TextView>(R.id.textview_content)?.text = contentText
        dialogView?.findViewById<TextView>(R.id.textview_content)?.visibility = View.VISIBLE

        bindOkButton(okListener)
        bindCancelButton(cancelListener)
        // The close icon is enabled by the cancel listener
        bindCloseButton(cancelListener)

        dialogView?.findViewById<Toolbar>(R.id.toolbar)?.inflateMenu(R.menu.menu_close_rounded)
        dialogView?.findViewById<Toolbar>(R.id.toolbar)?.title = "Delete"
        dialogView?.findViewById<Toolbar>(R.id.toolbar)?.setOnMenuItemClickListener(this)

        // The builder uses the activity saved by showDialog, or getActivity() when none is saved.
        val builder = AlertDialog.Builder((Companion.activity ?: getActivity()) as Context,R.style.CustomAlertDialog)
        builder.setView(dialogView)
        // Runs each time the dialog is built. The cast fails if the host is not an
        // AppCompatActivity.
        AnalyticsTracker3.logCartLoginPrompt(getActivity() as AppCompatActivity)
        return builder.create()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Every item is reported as handled, but only navigation_close dismisses.
        return when (item?.itemId) {
            R.id.navigation_close -> {
                dismiss()
                true
            }
            else -> true
        }
    }
    override fun onResume() {
        super.onResume()

        val window = dialog!!.window ?: return
        val attributes = window.attributes
        // Window sizes are in pixels, so 1000 x 1300 covers a different physical area on each
        // screen density.
        attributes.width = 1000
        attributes.height = 1300
        window.attributes = attributes
    }

    /**
     * Only a non-null listener makes OK clickable and visible. A null label falls back to the
     * title_ok string.
     */
    private fun bindOkButton(dialogClickListener: ProductDialogClickListener?) {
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
     * Works like bindOkButton for the cancel button, falling back to title_cancel.
     */
    private fun bindCancelButton(dialogClickListener: ProductDialogClickListener?) {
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
    /**
     * Attaches the handler only. closeListener may still be unset, and then taps do nothing.
     */
    private fun bindCloseButton(dialogClickListener: ProductDialogClickListener?) {
        if (dialogClickListener != null) {
            dialogView?.findViewById<ImageView>(R.id.close)?.setOnClickListener(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners and labels stay in the companion and carry over to the next showDialog.
        dialogView = null
        Companion.activity = null
    }
}
