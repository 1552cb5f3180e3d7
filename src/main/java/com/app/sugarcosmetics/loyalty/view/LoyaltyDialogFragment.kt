/*
 * Shows the loyalty popup, built from a Cart passed in the fragment arguments, as a
 * non-cancellable AlertDialog. Its content fills a toolbar with a close item, the current reward's
 * image, title and offer, a "know more" link and terms HTML in a WebView. The fragment itself
 * handles the close item and the link clicks. showDialog in the companion is the entry point; it
 * skips the call when a dialog with the same tag is already attached.
 */
package com.app.sugarcosmetics.loyalty.view

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.navigation.Navigator
import com.bumptech.glide.Glide

class LoyaltyDialogFragment : DialogFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Only the "know more" view is wired to this listener; it opens the loyalty rewards screen
     * without dismissing this dialog.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_view_know_more -> {
                Navigator.openLoyaltyRewards(activity as AppCompatActivity)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base dialog is created but discarded; the AlertDialog built below is what gets
        // shown.
        super.onCreateDialog(savedInstanceState)
        // With cancelling off, back presses and outside taps do nothing, so in this code the
        // dialog closes only through the toolbar's close item.
        setCancelable(false)
        // A missing argument or cart leaves this null; the reward block is then skipped and the
        // WebView receives null terms.
        val cart: Cart? = arguments?.getParcelable(Constants.Bundle.cart)
        val inflater = activity!!.layoutInflater
        // No parent is given because the AlertDialog, not a container, hosts the view through
        // setView below.
        val view = inflater.inflate(R.layout.fragment_loyalty_dialog, null , false);
        view?.findViewById<Toolbar>(R.id.toolbar)?.inflateMenu(R.menu.menu_skip_review)
        view?.findViewById<Toolbar>(R.id.toolbar)
            ?.setOnMenuItemClickListener(this)

        // Load reward image
        cart?.loyalty_details?.current_rewards?.let { reward ->
            Glide.with(requireActivity())
                .load(reward.images)
                .placeholder(R.drawable.ic_placeholder)
                .into(view.findViewById<AppCompatImageView>(R.id.ratingbar))
            reward.title.let { view.findViewById<TextView>(R.id.textViewLevelMessage)?.text = it }
            reward.offerText.let { view.findViewById<TextView>(R.id.textViewOfferMessage)?.text = it }
            // The loyalty section becomes visible only when the cart carries a current reward.
            view.findViewById<ConstraintLayout>(R.id.layout_loyalty)?.visibility = View.VISIBLE
        }

        view?.findViewById<TextView>(R.id.text_view_know_more)
            ?.setOnClickListener(this)

        view?.findViewById<WebView>(R.id.text_view_terms_and_conditions)?.settings?.javaScriptEnabled = true;
        // The terms field is treated as HTML markup and rendered in the WebView.
        view?.findViewById<WebView>(R.id.text_view_terms_and_conditions)?.loadDataWithBaseURL(null, cart?.loyalty_details?.terms, null, "charset=UTF-8", null);

        val builder = AlertDialog.Builder(activity as AppCompatActivity)
        builder.setView(view)
        return builder.create()
    }

    /**
     * Returns true for every item, so every click counts as handled, even for items other than
     * close.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when(item?.itemId){
            R.id.navigation_close -> {
                dismiss()
            }
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val TAG = LoyaltyDialogFragment::class.java.simpleName
        /**
         * The tag also keys this fragment in the fragment manager, which showDialog uses for its
         * duplicate check.
         */
        val logTag: String
            get() = TAG
        fun showDialog(
            appCompatActivity: AppCompatActivity,
            bundle: Bundle
        ) {
            // Returning while this screen already shows it stops repeated calls from showing it
            // twice; otherwise a new dialog takes the bundle as its arguments.
            if (appCompatActivity.supportFragmentManager.findFragmentByTag(logTag) != null) {
                return
            }
            val dialog = LoyaltyDialogFragment()
            dialog.arguments = bundle
            // showNow commits at once, so a call straight after this one already finds the tag.
            dialog.showNow(appCompatActivity.supportFragmentManager, logTag)
        }
    }
}
