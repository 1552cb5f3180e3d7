/*
 * Shows a non-cancellable two-button alert dialog through one shared fragment whose content text,
 * button labels, listeners and host activity sit in companion fields. Callers set the buttons with
 * setCancelButton and setOkButton, then call show2, which stores the content and activity before
 * showing INSTANCE. onCreateDialog reads those fields when it builds the view, and a button whose
 * listener is null is hidden. onDestroyView clears the stored activity, so show2 has to run again
 * before the next dialog is built.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker3

class SugarDialogFragment : DialogFragment(), View.OnClickListener {

    interface OnDialogButtonClickListener {
        fun onClick(view: View)
    }

    companion object{

        /**
         * Used as the fragment tag when INSTANCE is shown.
         */
        val CLASS_NAME: String = SugarDialogFragment.javaClass.name

        private var activity: AppCompatActivity? = null
        private var okClickListener: OnDialogButtonClickListener? = null
        private var cancelClickListener : OnDialogButtonClickListener?= null
        private var cancelButtonText : String? = null
        /**
         * The OK label starts empty rather than null. A null label passed to setOkButton selects
         * the title_ok string instead.
         */
        private var okButtonText : String? = ""
        private var contentText : String? = ""

        /**
         * Shared fragment that show2 and dismiss act on.
         */
        val INSTANCE: SugarDialogFragment = SugarDialogFragment()



        /**
         * Stores the listener and label for the next dialog that is built. A null label makes
         * updateCancelButton fall back to the title_cancel string.
         */
        fun setCancelButton(clickListener : OnDialogButtonClickListener , buttonText : String? = null){
            cancelClickListener = clickListener
            cancelButtonText = buttonText
        }

        fun setOkButton(clickListener: OnDialogButtonClickListener , buttonText: String? = null){
            okClickListener = clickListener
            okButtonText = buttonText
        }

        /**
         * The text and activity are always stored, but INSTANCE is shown only when it is neither
         * added nor visible. This avoids adding the same fragment twice.
         */
        fun show2(appCompatActivity: AppCompatActivity, title_content : String){
            contentText = title_content
            activity = appCompatActivity
            if (!INSTANCE.isVisible && !INSTANCE.isAdded){
                INSTANCE.show(appCompatActivity.supportFragmentManager, CLASS_NAME)
            }
        }

        fun dismiss() {
            INSTANCE?.dismiss()
        }
    }

    private var contentView : View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog. Closing is left to the button
        // listeners or to dismiss.
        this.isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val inflater: LayoutInflater = activity!!.getLayoutInflater()
        contentView = inflater.inflate(R.layout.dialog_alert, null)
        // This fragment's own view: after a rotation the restored copy is not INSTANCE.
        contentView?.findViewById<TextView>(R.id.textview_content)?.text = contentText
        contentView?.findViewById<TextView>(R.id.textview_content)?.visibility = View.VISIBLE
        // The buttons are set up only after inflation, because they look up views inside
        // contentView.
        updateOkButton(okClickListener)
        updateCancelButton(cancelClickListener)
        val builder = AlertDialog.Builder((Companion.activity ?: getActivity()) as Context)
        builder.setView(contentView)
        AnalyticsTracker3.logCartLoginPrompt(activity as AppCompatActivity)
        return builder.create()

    }

    /**
     * Visibility follows the listener. If it is null, btn_cancel is hidden. Otherwise the button
     * shows, routes its clicks to onClick and takes cancelButtonText or the default title_cancel
     * string.
     */
    private fun updateCancelButton(cancelButtonClickListener: OnDialogButtonClickListener?) {
        if (cancelButtonClickListener != null) {
            contentView?.findViewById<Button>(R.id.btn_cancel)?.setOnClickListener(this)
        }

        if (cancelButtonClickListener != null) {
            if (cancelButtonText != null) {
                contentView?.findViewById<Button>(R.id.btn_cancel)?.text = cancelButtonText
            } else {
                contentView?.findViewById<Button>(R.id.btn_cancel)?.text = (Companion.activity ?: getActivity())?.resources?.getString(R.string.title_cancel)
            }
            contentView?.findViewById<Button>(R.id.btn_cancel)?.visibility = View.VISIBLE

        } else {
            contentView?.findViewById<Button>(R.id.btn_cancel)?.visibility = View.GONE
        }
    }

    /**
     * Same rules as updateCancelButton, applied to btn_ok with okButtonText and the title_ok
     * string.
     */
    private fun updateOkButton(okButtonClickListener: OnDialogButtonClickListener?) {
        if (okButtonClickListener != null) {
            contentView?.findViewById<Button>(R.id.btn_ok)?.setOnClickListener(this)
        }

        if (okButtonClickListener != null) {
            if (okButtonText != null) {
                contentView?.findViewById<Button>(R.id.btn_ok)?.text = okButtonText
            } else {
                contentView?.findViewById<Button>(R.id.btn_ok)?.text = (Companion.activity ?: getActivity())?.resources?.getString(R.string.title_ok)
            }
            contentView?.findViewById<Button>(R.id.btn_ok)?.visibility = View.VISIBLE
        } else {
            contentView?.findViewById<Button>(R.id.btn_ok)?.visibility = View.GONE
        }
    }

    /**
     * Dispatches by view id to the stored listener. Clicks with any other id are ignored, and
     * onClick itself does not dismiss the dialog.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_ok ->{
                okClickListener?.onClick(v!!)

            }
            R.id.btn_cancel->{
                cancelClickListener?.onClick(v!!)
            }
        }
    }
    /**
     * Clearing the view and the static activity keeps the shared fragment from holding on to the
     * destroyed screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        contentView = null
        Companion.activity = null
    }
}
