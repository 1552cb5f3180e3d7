package com.app.sugarcosmetics.razorpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.navigation.Navigator

class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, RazorPayCallback, AppUpdateChecker.UpdateNeededListener{

    private var orderId: String? = null
    private var cardExpiryYear: String? = null
    private var items: ArrayList<Items>? = null
    private var cart: Cart? = null
    private var methods: ArrayList<Method>? = null
    private var extras: HashMap<*, *>? = null
    private var attemptCount: Int? = 1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code or request code is ignored, so a cancelled return leaves the cart
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RazorPay.requestCode) {
            // A missing extra reads as 0, and a null intent gives null. Neither matches the offer
            // error, so both fall through.
            val error = data?.getIntExtra(Constants.RazorPay.error, 0)
            if (error != null && error == Constants.RazorPay.razorPayOfferError) {
                // Only the preferred-card method gets the offer dialog. Other methods are left as
                // they are.
                when (data?.getStringExtra(Constants.RazorPay.method)) {
                    "PREFERRED_CARD" -> {
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Bundle.cart, cart)
                        val dialog = PreferredCardDialog()
                        dialog.arguments = bundle
                        dialog.show(supportFragmentManager, "javaClass")
                        PreferredCardDialog.setOnCloseListener(DismissDialogListener(dialog))
                        PreferredCardDialog.setOnContinueListener(object : PreferredCardDialog.OnDialogClickListener {
                            override fun onClick(view: View) {
                                dialog.dismiss()
                                // Drop the offer: restore the total without the coupon and clear the offer id
                                cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId = ""
                                // Refresh after clearing the offer so the shown details use the
                                // restored total.
                                refreshPaymentDetails(this@RazorPayActivityNew)
                                this@RazorPayActivityNew.progressDialog?.methods?.removeAt(0)
                                this@RazorPayActivityNew.progressDialog?.notifyDataSetChanged()
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Skipping super means back always opens home instead of just finishing this screen.
        Navigator.openHomeWithActivityName(this, Constants.Activity.razorPayActivity)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The result is always 1 when checked and 0 when unchecked.
        if (isChecked) attemptCount = 1 else if (!isChecked) attemptCount = 0
    }
}
