/*
 * Bottom sheet that shows terms-and-conditions HTML from the fragment arguments in a WebView,
 * under a toolbar with a close action. onCreateView inflates the layout and keeps it in
 * contentView. onActivityCreated runs after it and uses that view to size the sheet and load the
 * HTML.
 */
package com.app.sugarcosmetics.sugar_customs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SugarBottomSheetFragment : BottomSheetDialogFragment(),Toolbar.OnMenuItemClickListener {
    /**
     * Set in onCreateView; onActivityCreated reads its parent to get the BottomSheetBehavior.
     */
    var contentView: View? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        toolbar.inflateMenu(R.menu.menu_close_rounded)
        val toolbarTextView: Toolbar = requireView().findViewById(R.id.toolbar)
        toolbarTextView.title = "Terms & Conditions"
        toolbarTextView.setOnMenuItemClickListener(this)


        // BottomSheetBehavior.from throws IllegalArgumentException if the parent view has no
        // BottomSheetBehavior in its layout params.
        val behavior = BottomSheetBehavior
            .from((contentView?.parent as View))
        val heightPixels = context?.resources?.displayMetrics?.heightPixels


        if (behavior != null) {
            if (heightPixels != null) {
                // Screen height less a third of it, using integer division: for 1920 that is 1920
                // - 640 = 1280 px, used as both the scroll view height and the peek height.
                val less_one_third_screen = heightPixels - heightPixels / 3
                val nestedScrollView = contentView?.findViewById<NestedScrollView>(R.id.nv)
                nestedScrollView?.layoutParams?.height = less_one_third_screen
                behavior!!.setPeekHeight(less_one_third_screen)
            }else{
                // With no context to read the screen height from, a fixed dimension sizes both the
                // scroll view and the peek height.
                val nestedScrollView = contentView?.findViewById<NestedScrollView>(R.id.nv)
                nestedScrollView?.layoutParams?.height = resources.getDimensionPixelSize(R.dimen.three_sixty_dp)
                behavior!!.setPeekHeight(
                    resources.getDimensionPixelSize(R.dimen.three_sixty_dp)
                )
            }
        }

        val htmlText = arguments?.getString(Constants.Bundle.terms_Conditions)
        contentView?.findViewById<WebView>(R.id.textview_tnc_bottomsheet)?.settings?.javaScriptEnabled=true;
        // With a null base URL and MIME type, the HTML from the arguments is loaded as text/html,
        // and JavaScript was turned on just before.
        contentView?.findViewById<WebView>(R.id.textview_tnc_bottomsheet)?.loadDataWithBaseURL(null, htmlText, null, "charset=UTF-8", null)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.bottom_sheet_dialog_fragment, parent, false)
        return contentView
    }

    /**
     * Returning true reports every toolbar click as handled, though only the close item dismisses
     * the sheet.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> {
                dismiss()
            }
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
