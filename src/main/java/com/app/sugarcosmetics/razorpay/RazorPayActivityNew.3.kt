package com.app.sugarcosmetics.razorpay

import android.view.View
import android.widget.CompoundButton
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import java.util.ArrayList
import java.util.HashMap

class RazorPayActivityNew : androidx.appcompat.app.AppCompatActivity(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    OnMethodSelectedListener, AppUpdateChecker.UpdateNeededListener {

    private var address: Address? = null
    private var cart: Cart? = null
    private var paymentMethod: String? = null
    private var items: ArrayList<Items>? = null
    private var methodType: Int? = null
    private var methods: ArrayList<Method>? = null
    private var cardNumber: String? = null
    private var cardHolderName: String? = null
    private var cardExpiryMonth: String? = null
    private var orderId: String? = null
    private var cardExpiryYear: String? = null
    private var cvv: String? = null
    private var pincodeResponse: PincodeVerifyResponse? = null
    private var extras: HashMap<Any, Any>? = null


    private fun loadSelectedOffer() {
        cvv = getPaymentController().getVerifyMessage().getValue()
    }

    private fun loadCheckoutDetails() {
        cardNumber = getPaymentController().getPaytmMessage().getValue()
        cardHolderName = getPaymentController().getPaymentErrorMessage().getValue()
        orderId = getPaymentController().getPlacedOrderMessage().getValue()
        // the value is split on "/" into its month and year parts
        val temp: List<String>? = orderId?.split("/")
        // A null orderId leaves both expiry fields null.
        cardExpiryMonth = temp?.get(0)
        cardExpiryYear = temp?.get(1)
        cvv = getPaymentController().getPaytmVerifyMessage().getValue()
    }

    private fun startPayment() {
        var amount: Double? = null
        var offerId: String? = ""
        var mode: String = ""
        var nb: String = ""

        // Any other value, including null, leaves mode and nb as empty strings, and they are still
        // passed to trackCheckout.
        when (paymentMethod) {
            "CARD" -> {
                mode = "new"
                nb = "card"
            }

            "NET BANKING" -> {
                mode = "new"
                nb = "nb"
            }

            "AVAILABLE" -> {
                mode = "saved"
                nb = "card"
            }

            "UPI" -> {
                mode = "new"
                nb = "upi"
            }

            "VPA" -> {
                mode = "new"
                nb = "upi"
            }

            "WALLET" -> {
                mode = "new"
                nb = "wallet"
            }

            "PAYTM" -> {
                mode = "new"
                nb = "upi"
            }

            "PREFERRED_UPI" -> {
                mode = "new"
                nb = "upi"
            }

            "PREFERRED_CARD" -> {
                mode = "new"
                nb = "card"
            }

            "PREFERRED_WALLET" -> {
                mode = "new"
                nb = "wallet"
            }

            "PREFERRED_NET_BANKING" -> {
                mode = "new"
                nb = "nb"
            }
        }


        // trackCheckOut
        trackCheckout(cart, mode, nb)

        // Only the PREFERRED_ and PAYTM group sets offerId; the other group sends the initial
        // empty string.
        when (paymentMethod) {
            "CARD", "NET BANKING", "AVAILABLE", "UPI", "VPA", "WALLET" -> {

                // A null or false razorpay_offers charges the invoice total; only true switches to
                // removed_coupon_amt.
                if (cart?.payment_mode?.razorpay_offers == null || !cart?.payment_mode?.razorpay_offers!!) {
                    amount = cart?.invoice?.total?.toDouble()
                } else {
                    amount = cart?.payment_mode?.removed_coupon_amt?.toDouble()

                }
            }

            "PREFERRED_UPI", "PAYTM", "PREFERRED_CARD", "PREFERRED_WALLET", "PREFERRED_NET_BANKING" -> {
                amount = cart?.invoice?.total?.toDouble()

                offerId = cart?.payment_mode?.data?.offerId

            }
        }

        // free
        if (amount == 0.0) placeFreeOrder()

        //paid
        else {
            // This branch is taken for any amount other than exactly 0.0, a null amount included.
            // The shared payment type is set first because the DraftOrder below reads it.
            Constants.PaymentType.paymentType = (Constants.PaymentType.PREPAID)
            // amount.toString() yields a decimal string, e.g. 499 becomes "499.0". A null address
            // gives the phone as the string "null". The same address object is passed for both
            // address arguments.
            val body = DraftOrder(
                SugarPreferences.getUserObject(this)?.email, Constants.PaymentType.paymentType,
                Constants.PaymentGateWay.razorpay, amount.toString(), offerId, address?.phone.toString(),
                address, address
            )

            object : SugarHttpHandler() {

                override fun execute() {

                    val draftOrderResponse = getPaymentService(this@RazorPayActivityNew)
                        .createRazorpayOrder(body)
                    // The draft order response arrives through an observer bound to this
                    // activity's lifecycle.
                    draftOrderResponse?.observe(
                        this@RazorPayActivityNew,
                        object :
                            SugarBlockingUiNetworkObserver<RazorpayDraftOrderResponse, RefreshTokenMainRespone>(
                                this@RazorPayActivityNew, this
                            ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: RazorpayDraftOrderResponse?) {
                                // The base handler runs before the draft order is handed on; a
                                // null response does nothing further.
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                response?.let {
                                    println("Resbody : ${response.resbody}")
                                    this@RazorPayActivityNew.handleDraftOrder(
                                        this@RazorPayActivityNew,
                                        response.resbody
                                    )
                                }

                            }

                            override fun responseIsOkWithCartQuantityIsOutOfRange(response: RazorpayDraftOrderResponse?) {
                                super.responseIsOkWithCartQuantityIsOutOfRange(response)
                                // The server message goes to an error dialog rather than a toast,
                                // so quantity problems need explicit dismissal.
                                this@RazorPayActivityNew.showErrorDialog(response?.message)
                            }

                            override fun responseIsOkWithFailFromSugarServer(response: RazorpayDraftOrderResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                SugarToast(this@RazorPayActivityNew).showMessage(response?.message.toString())

                            }
                        })

                }


            }.start()


        }

    }
}
