/*
 * Bottom sheet telling the user that the cart's discount code is not applicable, with a button to
 * try other options and one to pay without the discount. It reads the Cart from its arguments
 * under Constants.Bundle.cart and fills its texts in onActivityCreated. Both button callbacks sit
 * in the companion object, are shared by every instance, and must be set before a click for it to
 * do anything.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.dialog_fragment_razorpay_card_offer.*

class PreferredCardDialog : BottomSheetDialogFragment(), Toolbar.OnMenuItemClickListener,
    View.OnClickListener {

    companion object {
        /**
         * Static: each listener stays set until replaced, and a click with none set does nothing.
         */
        private var tryOthersListener: OnDialogClickListener? = null
        private var proceedWithoutDiscountListener: OnDialogClickListener? = null

        fun setTryOthersListener(clickListenerTryOthers: OnDialogClickListener) {
            tryOthersListener = clickListenerTryOthers

        }

        fun setProceedWithoutDiscountListener(clickListenerProceedWithoutDiscount: OnDialogClickListener
        ) {
            proceedWithoutDiscountListener = clickListenerProceedWithoutDiscount
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are ignored, so the sheet closes only through dismiss(),
        // as the close item does.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_razorpay_card_offer, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        toolbar.inflateMenu(R.menu.menu_close)
        toolbar.setOnMenuItemClickListener(this)

        // Inside run, this is the Cart? from the arguments, hence this@PreferredCardDialog for the
        // listeners.
        arguments?.getParcelable<Cart>(Constants.Bundle.cart).run {
            button_try_others.setOnClickListener(this@PreferredCardDialog)
            button_proceed_with_discount.setOnClickListener(this@PreferredCardDialog)

            textview_error.append("\n${this?.invoice?.discount_code} is not applicable")
            // Example: total 499 with 3 products gives "To Pay Rs.499.0(3 items)".
            textview_amount.text = "To Pay Rs.${this?.invoice?.total?.toDouble()}(${this?.products?.size} items)"
            button_proceed_with_discount.text = "${resources.getString(R.string.title_proceed_without_discount)} (Rs."+("${this?.payment_mode?.removed_coupon_amt?.toDouble()})")
        }

    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> {
                dismiss()
            }
        }
        // Returning true marks every menu click handled, close item or not.
        return true
    }

    interface OnDialogClickListener {
        fun onClick4(view: View?)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_try_others -> {
                tryOthersListener?.onClick4(view)
            }
            R.id.button_proceed_with_discount -> {
                proceedWithoutDiscountListener?.onClick4(view)
            }
        }
    }
}
