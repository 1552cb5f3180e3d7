package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsEvents
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailResponse
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.User
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.app.sugarcosmetics.paymentscreen.PaytmConfig
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.razorpay.Razorpay

/**
 * Checkout screen that places the order: a free order goes straight to a draft order, and a paid
 * one gets a checksum and then opens the Paytm payment flow.
 */
class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    RazorPayCallback, AppUpdateChecker.UpdateNeededListener {

    private var headerText: String? = null
    private var razorpay: Razorpay? = null
    private var items: ArrayList<Items>? = null
    private var cardsAdapter: MethodListAdapter? = null
    private var methodType: Int? = null
    private var paymentMethod: String? = null

    private var address: Address? = null
    private var cart: Cart? = null
    private var pincodeResponse: PincodeVerifyResponse? = null
    /**
     * Scoped to this activity through ViewModelProvider, so the same instance survives
     * configuration changes.
     */
    private val paymentController: PaymentViewModel by lazy {
        ViewModelProvider(this).get(PaymentViewModel::class.java)
    }

    private var bankList: ArrayList<ChildrensForMethods>? = null
    private var methods: ArrayList<Method>? = null
    private var retryCount: Int? = null
    /**
     * Counting starts at 1, not 0.
     */
    private var attemptCount: Int? = 1
    private var cardNumber: String? = null
    private var cardHolderName: String? = null
    private var cvv: String? = null
    private var orderId: String? = null
    private var cardExpiryMonth: String? = null
    private var cardExpiryYear: String? = null


    /**
     * Used when the cart total is exactly zero, so no gateway step runs. The cart's offer id is
     * sent here, while the paid path sends an empty one.
     */
    private fun placeFreeOrder() {
        val total = cart?.invoice?.total
        val userObject: User? = SugarPreferences.PreferenceHelper.getUserObject(this)
        // Must be set before the DraftOrder below, which reads this shared value.
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE
        // The same address object is passed for both address arguments.
        val draftOrder: DraftOrder = DraftOrder(
            userObject?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            total.toString(),
            cart?.payment_mode?.data?.offerId,
            address?.phone.toString(),
            address,
            address
        )


        object : SugarHttpHandler() {
            override fun execute() {
                paymentController.placeDraftOrder(draftOrder)?.observe(
                    this@RazorPayActivityNew,
                    object : SugarBlockingUiNetworkObserver<PlacedOrderDetailResponse?, RefreshTokenMainRespone?>(
                        this@RazorPayActivityNew,
                        this
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            AnalyticsTracker3.logPurchaseCompleted(this@RazorPayActivityNew)
                            AnalyticsTracker2.sendPurchaseCompleted(this@RazorPayActivityNew)
                            // Each analytics call has its own try, so one failing call does not
                            // stop the others or the navigation below. The cast throws if
                            // total_price is null or not a Double, and the catch absorbs it.
                            try {
                                AnalyticsTracker3
                                    .logPurchase(
                                        this@RazorPayActivityNew,
                                        response?.resbody?.total_price as Double
                                    )
                            }catch (e:Exception){

                            }
                            try {
                                AnalyticsEvents.ecommercePurchase(this@RazorPayActivityNew, response?.resbody?.total_tax.toString(),response?.resbody?.order_number.toString())
                            }catch (e:Exception){

                            }
                            try {
                                AnalyticsTracker
                                    .trackPurchase(this@RazorPayActivityNew, response?.resbody?.total_tax.toString(),response?.resbody?.order_number.toString(),response?.resbody?.total_price.toString(),response?.resbody?.line_items?.size.toString())
                            }catch (e:Exception){

                            }

                            // Set before the response is put into the bundle, so the order-placed
                            // screen receives this gateway value.
                            response?.resbody?.gateway = "cod"
                            val bundle = Bundle()
                            bundle.putParcelable(Constants.Bundle.placedOrder, response)
                            Navigator.openOrderPlaced(this@RazorPayActivityNew, bundle)
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            SugarToast(this@RazorPayActivityNew).showMessage(response?.message.toString())
                        }

                        override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailResponse?) {
                            super.responseIsOkWithCartQuantityIsOutOfRange(response)
                            showErrorDialog(response?.message)
                        }

                    })
            }
        }.start()


    }


    private fun placeOrder() {
        // A null total skips the free branch, since null never equals 0.0.
        val total = cart?.invoice?.total?.toDouble()


        // Tracking labels a card as "new" unless the method was "AVAILABLE".
        var cardType = "new"
        var paymentMethod: String? = paymentMethod
        // A saved card is tracked as a card payment
        if (paymentMethod != null && paymentMethod.equals("AVAILABLE")) {
            cardType = "saved"
            paymentMethod = "card"
        }
        trackCheckout(cart, cardType, paymentMethod)
        if (total == 0.0) {
            placeFreeOrder()
        } else {
            // Set before building the draft order, because DraftOrder reads this shared value.
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            val userObject: User? = SugarPreferences.PreferenceHelper.getUserObject(this)
            val draftOrder: DraftOrder = DraftOrder(
                userObject?.email,
                Constants.PaymentType.paymentType,
                Constants.PaymentType.paymentGateWay,
                total.toString(),
                "",
                address?.phone.toString(),
                address,
                address
            )
            object : SugarHttpHandler() {
                override fun execute() {
                    paymentController.createCheckSum(draftOrder)?.observe(
                        this@RazorPayActivityNew,
                        object :
                            SugarBlockingUiNetworkObserver<CheckSumResponse?, RefreshTokenMainRespone?>(
                                this@RazorPayActivityNew,
                                this
                            ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: CheckSumResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                if (response != null) {
                                    // A null body shows nothing, and payment does not start.
                                    startPaytmPayment(response)
                                }
                            }

                            override fun responseIsOkWithFailFromSugarServer(response: CheckSumResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                SugarToast(this@RazorPayActivityNew).showMessage(response?.message.toString())
                            }

                            override fun responseIsOkWithCartQuantityIsOutOfRange(response: CheckSumResponse?) {
                                super.responseIsOkWithCartQuantityIsOutOfRange(response)
                                showErrorDialog(response?.message)
                            }

                        })
                }
            }.start()
        }
    }

    private fun startPaytmPayment(response: CheckSumResponse) {
        val userObject: User? = SugarPreferences.PreferenceHelper.getUserObject(this)
        val emailID = userObject?.email
        val userId = SugarPreferences.PreferenceHelper.getUserId(this).toString()
        val totalPrice = response.resbody?.invoice?.total.toString()
        val orderId = response.resbody?.transaction_id.toString()
        val checkSum = response.resbody?.checksum
        val customerPhone = address?.phone
        // Returns with no message to the user. toString turns a null total or order id into the
        // text "null", so those two only stop here when empty.
        if (emailID.isNullOrEmpty() || userId.isEmpty() || totalPrice.isEmpty() || orderId.isEmpty() || checkSum.isNullOrEmpty()) {
            return
        }
        val paytmPGService = PaytmConfig.paymentPgService
        val paramMap: HashMap<String, String> = hashMapOf<String, String>()
        val paytmCredentials = PaytmConfig.paytmCredentials
        paramMap.put(
            "MID",
            paytmCredentials.merchantId.toString()
        )

        paramMap.put("ORDER_ID", orderId)
        paramMap.put("CUST_ID", userId)
        // Paytm's channel value for mobile clients.
        paramMap.put("CHANNEL_ID", "WAP")
        paramMap.put("TXN_AMOUNT", totalPrice)
        paramMap.put("WEBSITE", paytmCredentials.website.toString())
        paramMap.put(
            "CALLBACK_URL",
            paytmCredentials.callbackUrl.toString() + orderId
        )
        // The checksum comes from the server for this transaction, not from the app.
        paramMap.put("CHECKSUMHASH", checkSum)


        paramMap.put("MOBILE_NO", customerPhone.toString())
        paramMap.put("EMAIL", emailID.toString())
        paramMap.put(
            "INDUSTRY_TYPE_ID",
            paytmCredentials.industryType.toString()
        )

        val order = PaytmOrder(paramMap)

        paytmPGService.initialize(order, null)
        paytmPGService.startPaymentTransaction(
            this@RazorPayActivityNew,
            true,
            true,
            object : PaytmPaymentTransactionCallback {
                override fun onTransactionResponse(inResponse: Bundle) {
                    val response = DataMapper.parsePaytmResponse(inResponse)
                    // Only the configured success code continues the order. Any other code shows a
                    // generic error.
                    if (response.RESPCODE == Constants.PaymentType.responseSuccess) {
                        handlePaytmResponse(response)
                    } else {
                        SugarToast(this@RazorPayActivityNew).showMessage(resources.getString(R.string.title_something_went_wrong))
                    }
                }

                override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
                    SugarToast(this@RazorPayActivityNew).showMessage(inErrorMessage)
                }

                override fun networkNotAvailable() {
                    SugarToast(this@RazorPayActivityNew).showMessage(resources.getString(R.string.title_network_not_available))
                }

                override fun clientAuthenticationFailed(inErrorMessage: String) {
                    SugarToast(this@RazorPayActivityNew).showMessage(inErrorMessage)
                }

                override fun someUIErrorOccurred(inErrorMessage: String) {
                    SugarToast(this@RazorPayActivityNew).showMessage(inErrorMessage)
                }

                override fun onErrorLoadingWebPage(errorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                    SugarToast(this@RazorPayActivityNew).showMessage(inErrorMessage)
                }

                // Leaving with back is reported as a failed transaction, not as a cancel.
                override fun onBackPressedCancelTransaction() {
                    SugarToast(this@RazorPayActivityNew).showMessage(resources.getString(R.string.title_transaction_failed))
                }
            })
    }


    /**
     * Reads the current LiveData values, which stay null until the view model has set them.
     */
    private fun loadCardDetails() {
        cardNumber = paymentController.checkSumMessage.value
        cardHolderName = paymentController.draftOrderMessage.value
        orderId = paymentController.razorpayOrderMessage.value
        // The value is split on "/": "08/27" gives month "08" and year "27". A value with no "/"
        // makes get(1) throw IndexOutOfBoundsException.
        cardExpiryMonth = orderId?.split("/")?.get(0)
        cardExpiryYear = orderId?.split("/")?.get(1)
        cvv = paymentController.razorpayVerifyMessage.value
    }


}
