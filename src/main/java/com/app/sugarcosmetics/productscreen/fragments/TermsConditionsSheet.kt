/*
 * Bottom sheet that shows terms text from its arguments under a toolbar titled "Terms &
 * Conditions", whose close item dismisses it. onCreateView inflates the layout and keeps the root
 * view. onActivityCreated runs afterwards and sets up the toolbar. It then sizes the scroll view
 * and the peek height from the screen height and fills in the text.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TermsConditionsSheet : BottomSheetDialogFragment(),
    Toolbar.OnMenuItemClickListener {

    private var rootView:View ?= null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_close_rounded)
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle("Terms & Conditions")
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setOnMenuItemClickListener(this)

        // This step requires rootView to be attached to a parent by now, because that parent is
        // the view BottomSheetBehavior is read from.
        val bottomSheet = rootView?.parent as View
        BottomSheetBehavior.from(bottomSheet)?.let { sheetBehavior ->
            context?.resources?.displayMetrics?.heightPixels?.let { fullheight ->
                val newHeight = fullheight - (fullheight / 3)
                rootView?.findViewById<NestedScrollView>(R.id.nv)?.layoutParams?.height = newHeight
                sheetBehavior.setPeekHeight(newHeight)
            } ?: kotlin.run {
                rootView?.findViewById<NestedScrollView>(R.id.nv)?.layoutParams?.height = (resources.getDimensionPixelSize(R.dimen.three_sixty_dp))
                sheetBehavior.setPeekHeight((resources.getDimensionPixelSize(R.dimen.three_sixty_dp)))
            }

        }



        // If the terms argument is missing, null is set as the text.
        requireView().findViewById<TextView>(R.id.txt_view).text = arguments?.getString(Constants.Bundle.terms_Conditions)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View ?{
     rootView = inflater.inflate(R.layout.bottom_sheet_dialog_fragment_product_tnc, container, false)
        return rootView
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if(item?.itemId == R.id.navigation_close) {
            dismiss()
        }
        // Every item click is reported as handled, but only the close item dismisses the sheet.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
