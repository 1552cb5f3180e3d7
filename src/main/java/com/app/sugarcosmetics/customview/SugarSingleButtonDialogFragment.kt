/*
 * Shows a non-cancellable one-button alert through a shared fragment whose content, label,
 * listener and host activity are stored in companion fields. Callers set the button with
 * setButton. showWithContent then adds INSTANCE under CLASS_NAME, while show only commits a show
 * transaction on it. onCreateDialog reads the stored fields when it builds the view, and the
 * button click is passed to the stored listener. onDestroyView clears the stored activity.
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
import androidx.fragment.app.FragmentTransaction
import com.app.sugarcosmetics.R

/**
 * Single Button Dialog
 */

class SugarSingleButtonDialogFragment : DialogFragment(), View.OnClickListener {

    interface OnSingleButtonClickListener {
        fun onClick(view: View?)
    }

    companion object{
        val CLASS_NAME : String = SugarSingleButtonDialogFragment.javaClass.name

        private var activity: AppCompatActivity? = null
        private var clickListener : OnSingleButtonClickListener? = null
        private var contentText : String? = null
        private var buttonText : String? = null

        val INSTANCE: SugarSingleButtonDialogFragment = SugarSingleButtonDialogFragment()

        /**
         * Sets the label and the listener together. Both take effect only when the dialog is next
         * built.
         */
        fun setButton(clickListener: OnSingleButtonClickListener, buttonOkTitle : String ){
            setButtonText(buttonOkTitle)
            Companion.clickListener = clickListener
        }

        fun setContentText(content : String?){
            contentText = content
        }

        fun setActivity(activity: AppCompatActivity?) {
            Companion.activity = activity
        }

        fun setButtonText(text:String?){
            Companion.buttonText = text
        }

        /**
         * Unlike showWithContent, this leaves contentText unchanged and performs no add. It only
         * stores the activity and reveals INSTANCE.
         */
        fun show(appCompatActivity: AppCompatActivity){
            setActivity(appCompatActivity)
            val ft : FragmentTransaction = appCompatActivity.supportFragmentManager.beginTransaction()
            ft.show(INSTANCE)
            ft.commit()
        }

        /**
         * The content is stored before the commit so that onCreateDialog, which runs after the
         * add, can read it.
         */
        fun showWithContent(appCompatActivity: AppCompatActivity ,content: String){
            setContentText(content)
            setActivity(appCompatActivity)
            val ft : FragmentTransaction = appCompatActivity.supportFragmentManager.beginTransaction()
            ft.add(INSTANCE , CLASS_NAME)
            ft.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val inflater: LayoutInflater = activity!!.getLayoutInflater()
        val contentView : View = inflater.inflate(R.layout.dialog_alert_single_button , null)
        val builder = AlertDialog.Builder((Companion.activity ?: getActivity()) as Context)

        // A null content or label leaves the layout's own text in place.
        if (contentText != null){ contentView.findViewById<TextView>(R.id.textview_content).text = contentText }
        if (buttonText != null){contentView.findViewById<Button>(R.id.btn_dismiss).text = buttonText}

        // Clicks go to onClick, which forwards only btn_dismiss to the listener. It does not
        // dismiss the dialog itself.
        contentView.findViewById<Button>(R.id.btn_dismiss).setOnClickListener(this)

        builder.setView(contentView)

        return builder.create()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_dismiss ->{ clickListener?.onClick(v) }
        }
    }

    /**
     * Drops the static activity so the shared fragment does not keep the old screen alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Companion.activity = null
    }
}
