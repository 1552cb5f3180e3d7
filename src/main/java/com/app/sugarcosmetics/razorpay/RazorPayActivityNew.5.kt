package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.AnalyticsEvents
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.getItemAt
import com.app.sugarcosmetics.helpers.toDoubleOrZero
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.razorpay.BaseRazorpay
import com.razorpay.Razorpay

class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, RazorPayCallback, AppUpdateChecker.UpdateNeededListener {

    private var orderId: String? = null
    private var cardExpiryYear: String? = null
    private var headerText: String? = null
    private var razorpay: Razorpay? = null
    private var items: ArrayList<Items>? = null
    private var cardsAdapter: MethodListAdapter? = null
    private var cart: Cart? = null
    private var methodType: Int? = null
    private var paymentMethod: String? = null
    private var methods: ArrayList<Method>? = null
    private var codMessage: String? = null
    private var retryCount: Int? = null
    private var attemptCount: Int? = 1


    /**
     * Routes the draft order to a checkout flow keyed by paymentMethod. Every branch records the
     * invoice's discount code, if any, before the flow starts. A null or unrecognised value
     * matches no branch, so no payment starts.
     */
    private fun dispatchPaymentMethod(tempRes: RazorpayDraftOrderResbody?) {
        // The checkout-started event is sent only for "AVAILABLE", and before the discount
        // tracking done in the branch below.
        if (paymentMethod == "AVAILABLE") {
            EventTracker.trackCheckoutStarted(
                this,
                cart?.bag_quantity,
                1,
                cart?.invoice?.total
            )
        }
        // Several keys share a flow: CARD/PREFERRED_CARD, UPI/PREFERRED_UPI,
        // WALLET/PREFERRED_WALLET and NET BANKING/PREFERRED_NET_BANKING. Only VPA and AVAILABLE
        // have flows of their own.
        when (paymentMethod) {
            "CARD" -> {
                tempRes?.invoice?.discount_code?.let {
                    AnalyticsEvents.beginCheckout(this, it)
                }
                startCardPayment(tempRes)
            }

            "AVAILABLE" -> {

                tempRes?.invoice?.discount_code?.let {
                    AnalyticsEvents.beginCheckout(this, it)
                }
                startAvailableMethodPayment(tempRes)
            }
            "PREFERRED_CARD" -> {
                tempRes?.invoice?.discount_code?.let {
                    AnalyticsEvents.beginCheckout(this, it)
                }
                startCardPayment(tempRes)
            }
            "PREFERRED_UPI" -> {
                tempRes?.invoice?.discount_code?.let {
                    AnalyticsEvents.beginCheckout(this, it)
                }
                startUpiIntentPayment(tempRes)
            }
            "UPI" -> {
                tempRes?.invoice?.discount_code?.let {
                    AnalyticsEvents.beginCheckout(this, it)
                }
                startUpiIntentPayment(tempRes)
            }
            "VPA" -> {
                tempRes?.invoice?.discount_code?.let {
                    AnalyticsEvents.beginCheckout(this, it)
                }
                startUpiVpaPayment(tempRes)
            }

            "PREFERRED_NET_BANKING" -> {
                tempRes?.invoice?.discount_code?.let {
                    AnalyticsEvents.beginCheckout(this, it)
                }
                startNetBankingPayment(tempRes)
            }
            "PREFERRED_WALLET" -> {
                tempRes?.invoice?.discount_code?.let {
                    AnalyticsEvents.beginCheckout(this, it)
                }
                openRazorpayWallet(tempRes)
            }
            "WALLET" -> {
                tempRes?.invoice?.discount_code?.let {
                    AnalyticsEvents.beginCheckout(this, it)
                }
                openRazorpayWallet(tempRes)
            }

            "NET BANKING" -> {
                tempRes?.invoice?.discount_code?.let {
                    AnalyticsEvents.beginCheckout(this, it)
                }
                startNetBankingPayment(tempRes)
            }
        }
    }


    /**
     * Fetches saved cards first, then the gateway's method list. In every server outcome the
     * matching _V1 continuation runs, whether or not the method list arrives, so the screen still
     * proceeds when the gateway call fails.
     */
    private fun loadPaymentMethods() {
        // A new client replaces any earlier one on each call. It is created before the request
        // because the callbacks below reach it through getRazorpay().
        razorpay = Razorpay(this)
        try {
            object : SugarHttpHandler() {
                override fun execute() {
                    val fetchCardsObservable: LiveData<FetchCardMainResponse>? = getPresenter().fetchCards(FetchCardRequest())

                    fetchCardsObservable?.observe(
                        this@RazorPayActivityNew,
                        object : SugarBlockingUiNetworkObserver<FetchCardMainResponse, RefreshTokenMainRespone>(
                            this@RazorPayActivityNew,
                            this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(c: FetchCardMainResponse?) {
                                // Cards are stored before the method-list request, so they are
                                // already set when either callback runs.
                                setItems(c?.resbody?.items)


                                getRazorpay()?.getPaymentMethods(object :
                                    BaseRazorpay.PaymentMethodsCallback {
                                    override fun onPaymentMethodsReceived(result: String) {
                                        handlePaymentMethods(result)
                                        // On success the methods are parsed first and the
                                        // continuation runs after them.
                                        responseIsOkWithSuccessFromSugarServer_V1(c)
                                    }

                                    override fun onError(error: String) {
                                        // On error the continuation runs with no methods parsed,
                                        // then the error is shown. An empty message falls back to
                                        // the generic string.
                                        responseIsOkWithSuccessFromSugarServer_V1(c)
                                        if (error.isNotEmpty()) {
                                            SugarToast(this@RazorPayActivityNew).showMessage(error)
                                        } else {
                                            SugarToast(this@RazorPayActivityNew).showMessage(resources.getString(R.string.title_something_went_wrong))
                                        }

                                    }
                                })
                            }

                            override fun responseIsOkWithFailFromSugarServer(c: FetchCardMainResponse?) {

                                getRazorpay()?.getPaymentMethods(object : BaseRazorpay.PaymentMethodsCallback {
                                    override fun onPaymentMethodsReceived(result: String) {
                                        handlePaymentMethods(result)
                                        responseIsOkWithFailFromSugarServer_V1(c)
                                    }

                                    override fun onError(error: String) {
                                        responseIsOkWithFailFromSugarServer_V1(c)
                                        // Unlike the success path, the error text is shown as
                                        // given, even when it is empty.
                                        SugarToast(this@RazorPayActivityNew).showMessage(error)
                                    }
                                })
                            }

                            override fun responseIsNull() {

                                getRazorpay()?.getPaymentMethods(object : BaseRazorpay.PaymentMethodsCallback {
                                    override fun onPaymentMethodsReceived(result: String) {
                                        handlePaymentMethods(result)
                                        responseIsNull_V1()
                                    }

                                    override fun onError(error: String) {
                                        responseIsNull_V1()
                                        SugarToast(this@RazorPayActivityNew).showMessage(error)
                                    }
                                })
                            }
                        })
                }
            }.start()
        } catch (e: Exception) {
            // This only catches failures while the request is being set up. Exceptions thrown
            // later in the observer or gateway callbacks are not caught here.
            e.printStackTrace()
        }
    }

    private fun showCartMessage() {
        // The web view is left as it was when there is no cart message. A message that is empty
        // after trimming still makes the view visible.
        if (cart?.cartMessageText != null) {
            val webSettings: WebSettings = findViewById<WebView>(R.id.textview_alert).settings
            webSettings.javaScriptEnabled = true
            findViewById<WebView>(R.id.textview_alert).loadDataWithBaseURL(
                null,
                cart?.cartMessageText?.trim(),
                null,
                "charset=UTF-8",
                null
            )
            findViewById<WebView>(R.id.textview_alert).visibility = View.VISIBLE
        }
    }

    private fun loadHeaderText() {
        // Reads the current value once without observing. It is null if the controller has not set
        // it yet, and later updates are not picked up.
        headerText = getPaymentController().signatureMessage.value
    }


    /**
     * Verifies the payment and, on success only, opens the order-placed screen. Other outcomes are
     * left to the base observer.
     */
    private fun fetchPlacedOrder(b: PaytmResponse) {
        object : SugarHttpHandler() {
            override fun execute() {
                val placeOrderObservable: LiveData<PlacedOrderDetailResponse>? = getPaymentController().verifyPaytmPayment(b)

                placeOrderObservable?.observe(this@RazorPayActivityNew, object : SugarBlockingUiNetworkObserver<PlacedOrderDetailResponse, RefreshTokenMainRespone>(this@RazorPayActivityNew, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        // The gateway is overwritten with "upi" before the response is handed to
                        // the next screen.
                        response?.resbody?.gateway = "upi"
                        val args = Bundle().apply {
                            putParcelable(Constants.Bundle.placedOrder, response)
                        }
                        args.let { Navigator.openOrderPlaced(this@RazorPayActivityNew, it) }
                    }
                })
            }
        }.start()
    }


    private fun setupMethodList(list: ArrayList<Method>, isNetBnkingActive: Boolean) {
        showCartMessage()
        findViewById<RecyclerView>(R.id.expandble_listview_methods).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        cardsAdapter = MethodListAdapter(list, this, razorpay, this, getPaymentController(), cart, codMessage)
        // Preselects the retried method, else method 6 when net banking is not active
        if (retryCount == null) {
            // With no retry and net banking active, nothing is preselected.
            if (!isNetBnkingActive) {
                cardsAdapter?.setSelectedMethodId(6)
            }
        } else {
            // Non-null here because of the check above. The retry count is used directly as the
            // method id.
            cardsAdapter?.setSelectedMethodId(retryCount!!)
        }
        findViewById<RecyclerView>(R.id.expandble_listview_methods).adapter = cardsAdapter
        findViewById<ConstraintLayout>(R.id.layout_secure).visibility = View.VISIBLE
    }


    private fun trackCheckout(cart: Cart?, paymentMode: String?, paymentOption: String?) {
        // Only the first four products are reported one by one. The product count is sent
        // separately, so larger carts are still counted.
        val item = cart?.products?.let { getItemAt(it, 0) }
        val item1 = cart?.products?.let { getItemAt(it, 1) }
        val item2 = cart?.products?.let { getItemAt(it, 2) }
        val item3 = cart?.products?.let { getItemAt(it, 3) }

        AnalyticsTracker2.sendCheckoutPayment(
            this,
            item?.title,
            item?.product_type,
            item?.price,
            item?.quantity,
            item1?.title,
            item1?.product_type,
            item1?.price,
            item1?.quantity,
            item2?.title,
            item2?.product_type,
            item2?.price,
            item2?.quantity,
            item3?.title,
            item3?.product_type,
            item3?.price,
            item3?.quantity,
            cart?.invoice?.total?.toDoubleOrZero(),
            cart?.products?.size,
            cart?.invoice?.subtotal?.toDoubleOrZero(),
            cart?.invoice?.discount_code,
            cart?.invoice?.discount_price?.toDoubleOrZero(),
            paymentOption,
            paymentMode
        )
    }
}
