/*
 * Shows a themed dialog confirming a discount code, with the discount amount passed in the
 * fragment arguments added to its price text. onCreate sets the dialog theme before onCreateView
 * inflates the layout, and onActivityCreated then sets the window animation, fills in the amount
 * and makes the close button, the confirm text and the root view all dismiss the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import kotlinx.android.synthetic.main.dialog_code_applied.*

class DiscountCodeAppliedFragment : DialogFragment() {

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // If the arguments hold nothing under this key, discountPrice is null and the template
        // below appends the literal text "null".
        val discountPrice: String? = this.arguments?.getString(Constants.Bundle.discount_Price)
        // append keeps the label already in the layout and adds two tabs and then the amount, so
        // an amount of "150" shows as the label followed by "\t\t150".
        textViewDiscountPrice.append("\t\t$discountPrice")
        close.setOnClickListener { dismiss() }
        textViewLoveIt.setOnClickListener { dismiss() }
        root.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before the dialog is built, or the theme is not applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_code_applied, container, false)
    }
}
