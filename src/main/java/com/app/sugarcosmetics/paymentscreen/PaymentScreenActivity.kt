/*
 * Shows the checkout summary for a cart and a delivery address passed in through the intent, lets
 * the user choose Paytm or cash on delivery, and places the order. onCreate reads the cart,
 * address and pincode result from the extras, fills the invoice, address and product views, and
 * hides the cash option when the pincode result excludes it. The chosen mode lives in the shared
 * Constants.PaymentType.paymentType: onCheckedChanged writes it, and onClick and both DraftOrder
 * builders read it. Cash and free orders go straight to placeOrder. Paytm first fetches a
 * checksum, then runs the Paytm SDK flow, then asks the server to verify the payment before the
 * order-placed screen opens.
 */
package com.app.sugarcosmetics.paymentscreen

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsEvents
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.helpers.setTextTwoDecimalsFromString
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.snackbar.Snackbar
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import kotlinx.android.synthetic.main.activity_payment_screen.*

class PaymentScreenActivity : SugarActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    // Created lazily on first use; ViewModelProviders.of(this) scopes the view model to this
    // activity, so it is kept across configuration changes.
    private val paymentScreenViewmodel by lazy { ViewModelProviders.of(this).get(PaymentViewModel::class.java) }
    private var productAdapter: ProductListAdapter? = null
    // address, cart and pincodeResponse stay null when the intent has no extras or lacks the
    // matching key, so every reader uses safe calls.
    private var address: Address? = null
    private var cart: Cart? = null
    private var pincodeResponse: PincodeVerifyResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_payment_screen)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "Payment"
        // Listeners are attached before radioPaytm is checked below, so that check fires
        // onCheckedChanged, which sets the shared payment type to Paytm and the matching button
        // label. Swapping the two steps would leave paymentType at whatever value it held before
        // this screen opened.
        this.setupListeners()
        intent?.let {
            radioPaytm.setChecked(true)
            val bundle = it.extras
            bundle?.let {
                address = it.getParcelable(Constants.Bundle.selectAddress)
                cart = it.getParcelable(Constants.Bundle.cart)
                pincodeResponse = it.getParcelable(Constants.Bundle.PIN_CODE_RESPONSE)
            }

            // Cash on delivery stays visible when no pincode result was passed or when pincode_cod
            // is null. It is hidden when the result has no resbody or when pincode_cod equals 0.
            // For example, pincode_cod = 1 keeps it and 0 hides it.
            if (pincodeResponse != null ) {
                if(pincodeResponse?.resbody != null){
                    if(pincodeResponse?.resbody?.pincode_cod != null) {
                        if(pincodeResponse?.resbody?.pincode_cod == 0) {
                            radioCod.visibility = View.GONE
                        }
                    }
                }else {
                    radioCod.visibility = View.GONE
                }
            }

            // The invoice, address and product list are bound only when their extras exist;
            // otherwise those views keep their layout defaults.
            cart?.let {
                bindInvoice(it.invoice)
            }

            address?.let {
                bindAddress(it)
            }

            cart?.let {
                setupProductList(it.products)
            }
        }
    }

    @SuppressLint("CutPasteId")
    private fun setupProductList(productList: ArrayList<Product>?) {
        // Lays the products out vertically with a ProductDividerDecoration between rows, and hands
        // a null list to ProductListAdapter as it is. This runs once from onCreate; each further
        // call would add another decoration.
        recycler_view_products.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        this.productAdapter = ProductListAdapter(this, productList)
        recycler_view_products.adapter = productAdapter
        recycler_view_products.addItemDecoration(ProductDividerDecoration())
    }

    // Fills the views from the activity's address field rather than from the parameter; onCreate
    // passes that same object, so both agree. address2 is appended to line one after a space only
    // when it is non-null. A missing name or phone shows as the text "null" through the string
    // templates.
    private fun bindAddress(address: Address) {
        textview_name.text = "${this.address?.first_name} ${this.address?.last_name}"
        textview_address_line_one.text = this.address?.address1
        if (this.address?.address2 != null) {
            textview_address_line_one.append(" ${this.address?.address2}")
        }
        textview_city.text = this.address?.city
        textview_state.text = this.address?.province
        textview_pin_code.text = this.address?.zip
        textview_phone_number.text = "Phone No. ${this.address?.phone}"
    }

    // Both listeners are this activity, so clicks reach onClick and radio changes reach
    // onCheckedChanged.
    private fun setupListeners() {
        button_proceed_to_payment.setOnClickListener(this)
        radioPaymentMode.setOnCheckedChangeListener(this)
    }

    // Builds a DraftOrder from the stored user email, the shared payment type and gateway, the
    // invoice total and the cart's offer id, with the same address in both address positions. A
    // null cart or invoice turns the total into the text "null" through toString.
    private fun placeOrder() {
        val draftOrder = DraftOrder(
            SugarPreferences.getUserObject(this)?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            this.cart?.invoice?.total.toString(),
            this.cart?.payment_mode?.data?.offerId,
            this.address?.phone.toString(),
            this.address,
            this.address
        )
        // The request is issued inside a SugarHttpHandler's execute, and the returned LiveData is
        // observed with this activity as lifecycle owner. The observer subclass receives one of
        // three outcomes: success, server-side failure, or a cart quantity out of range.
        object : SugarHttpHandler() {
            override fun execute() {
                val data = paymentScreenViewmodel.placeDraftOrder(draftOrder)
                data?.observe(this@PaymentScreenActivity, object : SugarBlockingUiNetworkObserver<PlacedOrderDetailResponse, RefreshTokenMainRespone>(this@PaymentScreenActivity, this) {

                    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        // On success, purchase events go to the analytics trackers before
                        // navigation. These two calls are not wrapped; each of the three after
                        // them sits in its own try, so one throwing cannot stop the others or the
                        // navigation.
                        AnalyticsTracker3.logPurchaseCompleted(this@PaymentScreenActivity)

                        AnalyticsTracker2.sendPurchaseCompleted(this@PaymentScreenActivity)

                        // analytics errors are ignored
                        try {
                            // The cast to Double throws when total_price is null or of another
                            // type, and the empty catch swallows it.
                            AnalyticsTracker3.logPurchase(this@PaymentScreenActivity, response?.resbody?.total_price as Double)
                        } catch (e: Exception) {
                        }
                        try {
                            AnalyticsEvents.ecommercePurchase(this@PaymentScreenActivity, response?.resbody?.total_tax.toString(), response?.resbody?.order_number.toString())
                        } catch (e: Exception) {
                        }
                        try {
                            AnalyticsTracker.trackPurchase(this@PaymentScreenActivity,response?.resbody?.total_tax.toString(), response?.resbody?.order_number.toString(), response?.resbody?.total_price.toString(), response?.resbody?.line_items?.size.toString())
                        } catch (e: Exception) {
                        }
                        // The whole response is passed on under Constants.Bundle.placedOrder for
                        // the order-placed screen.
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Bundle.placedOrder, response)
                        Navigator.openOrderPlaced(this@PaymentScreenActivity, bundle)
                    }

                    override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailResponse?) {
                        super.responseIsOkWithFailFromSugarServer()
                        // A server-side rejection shows the server's message in a long snackbar
                        // anchored to the proceed button; a missing message shows as "null".
                        val snackBar = Snackbar.make(button_proceed_to_payment, "${response?.message}", Snackbar.LENGTH_LONG)
                        snackBar.show()
                    }

                    override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailResponse?) {
                        super.responseIsOkWithCartQuantityIsOutOfRange(response)
                        // An out-of-range quantity goes to showError, whose dialog button leads to
                        // Navigator.openHomeWithAddToCart.
                        this@PaymentScreenActivity.showError(response?.message)
                    }
                })
            }
        }.start()
    }


    // Each amount that is null or blank clears its view. Otherwise subtotal, taxes, discount and
    // total go through setTextTwoDecimalsFromString, while shipping is shown via toString without
    // that formatting. For example, taxes of "  " trims to empty and gives empty text.
    private fun bindInvoice(invoice: Invoice?) {
        var subTotal = invoice?.subtotal
        if (subTotal != null && subTotal.trim().isNotEmpty()) {
            value_text_view_sub_total.setTextTwoDecimalsFromString(subTotal)
        } else {
            value_text_view_sub_total.text = ""
        }
        var taxes = invoice?.taxes
        if (taxes != null && taxes.trim().isNotEmpty()) {
            value_text_view_tax.setTextTwoDecimalsFromString(taxes)
        } else {
            value_text_view_tax.text = ""
        }
        val discount = invoice?.discount_price
        if (discount != null && discount.trim().isNotEmpty()) {
            value_text_view_discount.setTextTwoDecimalsFromString(discount)
        } else {
            value_text_view_discount.text = ""
        }
        val shipping = invoice?.shipping
        if (shipping != null && shipping.toString().trim().isNotEmpty()) {
            value_text_view_shipping.text = shipping.toString()
        } else {
            value_text_view_shipping.text = ""
        }
        val total = invoice?.total
        if (total != null && total.trim().isNotEmpty()) {
            value_text_view_Total.setTextTwoDecimalsFromString(total);
        } else {
            value_text_view_Total.text = ""
        }
    }

    // Up closes the screen. Returning true for every item marks all menu selections as handled,
    // including ones that are not home.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        return true
    }

    // Writes the choice into the process-wide Constants.PaymentType.paymentType so onClick and the
    // DraftOrder builders see it, and relabels the button. Any other id leaves both unchanged.
    override fun onCheckedChanged(radioGroup: RadioGroup?, id: Int) {
        when (id) {
            R.id.radioPaytm -> {
                Constants.PaymentType.paymentType = Constants.PaymentType.paytm
                button_proceed_to_payment.text = "PROCEED TO PAYMENT"
            }
            R.id.radioCod -> {
                Constants.PaymentType.paymentType = Constants.PaymentType.COD
                button_proceed_to_payment.text = "CONFIRM ORDER"
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            // Free and cash orders are placed directly, while Paytm needs a checksum from the
            // server first. A non-null type that matches none of the three only logs the analytics
            // event and does nothing else.
            R.id.button_proceed_to_payment -> {
                if (Constants.PaymentType.paymentType != null) {
                    AnalyticsTracker3.logBeginPayment(this, Constants.PaymentType.paymentType.toString())
                    when {
                        Constants.PaymentType.paymentType.equals(Constants.PaymentType.FREE) -> {
                            this.placeOrder()
                        }
                        Constants.PaymentType.paymentType.equals(Constants.PaymentType.paytm) -> {
                            this.fetchPaytmChecksum()
                        }
                        Constants.PaymentType.paymentType.equals(Constants.PaymentType.COD) -> {
                            this.placeOrder()
                        }
                    }
                } else {
                    // With no payment type set, a single-button dialog asks for one; its "Dismiss"
                    // button calls SugarSingleButtonDialogFragment.show with this activity.
                    SugarSingleButtonDialogFragment.showWithContent(this, "Please select a payment mode")
                    SugarSingleButtonDialogFragment.setButton(object : SugarSingleButtonDialogFragment.OnSingleButtonClickListener {
                        override fun onClick(view: View?) {
                            SugarSingleButtonDialogFragment.show(this@PaymentScreenActivity)
                        }
                    }, "Dismiss")
                }

            }
        }
    }

    // Sends the same DraftOrder fields as placeOrder, but to createCheckSum. On success a non-null
    // response starts the Paytm flow; failures are reported the same way as in placeOrder.
    private fun fetchPaytmChecksum() {
        val draftOrder = DraftOrder(SugarPreferences.getUserObject(this)?.email,
            Constants.PaymentType.paymentType, Constants.PaymentType.paymentGateWay,
            this.cart?.invoice?.total.toString(), this.cart?.payment_mode?.data?.offerId,
            this.address?.phone.toString(), this.address, this.address)
        object : SugarHttpHandler() {
            override fun execute() {
                val data = paymentScreenViewmodel.createCheckSum(draftOrder)
                data?.observe(this@PaymentScreenActivity, object : SugarBlockingUiNetworkObserver<CheckSumResponse, RefreshTokenMainRespone>(this@PaymentScreenActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: CheckSumResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        response?.let {
                            startPaytmTransaction(response)
                        }
                    }

                    override fun responseIsOkWithFailFromSugarServer(response: CheckSumResponse?) {
                        super.responseIsOkWithFailFromSugarServer()
                        val snackBar = Snackbar.make(button_proceed_to_payment, "${response?.message}", Snackbar.LENGTH_LONG)
                        snackBar.show()
                    }

                    override fun responseIsOkWithCartQuantityIsOutOfRange(response: CheckSumResponse?) {
                        super.responseIsOkWithCartQuantityIsOutOfRange(response)
                        this@PaymentScreenActivity.showError(response?.message)
                    }

                })
            }
        }.start()
    }

    // Builds the Paytm order parameters from the user, the cart total and the server's checksum
    // response, then hands control to the Paytm SDK, whose callbacks report the outcome.
    private fun startPaytmTransaction(response: CheckSumResponse) {
        val userEmail = SugarPreferences.getUserObject(this)?.email
        val userId = SugarPreferences.getUserId(this).toString()
        val cartAmount = this.cart?.invoice?.total.toString()
        val orderId = response.resbody?.transaction_id.toString()
        val checksumHash = response.resbody?.checksum
        val mobileNumber = this.address?.phone

        // The transaction starts only when email and checksum are non-empty and the string forms
        // of user id, total and transaction id are non-empty. Otherwise the method returns with no
        // message shown.
        if (!userEmail.isNullOrEmpty() && userId.isNotEmpty() && cartAmount.isNotEmpty() && orderId.isNotEmpty() && !checksumHash.isNullOrEmpty()) {
            val transactionManager = PaytmConfig.getPaymentPgService()
            val orderParams = HashMap<String, String>()
            val credentials = PaytmConfig.getPaytmCredentials()
            orderParams.put("MID", credentials.merchantId.toString())
            // The server's transaction_id serves as Paytm's ORDER_ID and is also used in
            // CALLBACK_URL below.
            orderParams.put("ORDER_ID", orderId)
            orderParams.put("CUST_ID", userId)
            orderParams.put("CHANNEL_ID", "WAP")
            orderParams.put("TXN_AMOUNT", cartAmount)
            orderParams.put("WEBSITE", credentials.website.toString())
            // The order id is appended directly to the credentials' callbackUrl, so each
            // transaction gets its own callback URL.
            orderParams.put("CALLBACK_URL", credentials.callbackUrl + orderId)
            orderParams.put("CHECKSUMHASH", checksumHash)
            orderParams.put("MOBILE_NO", mobileNumber.toString())
            orderParams.put("EMAIL", userEmail)
            orderParams.put("INDUSTRY_TYPE_ID", credentials.industryType.toString())

            transactionManager.initialize(PaytmOrder(orderParams), null)
            transactionManager.startPaymentTransaction(this, true, true, object : PaytmPaymentTransactionCallback {
                // Every callback except onTransactionResponse only shows a toast; no order is
                // placed and the user stays on this screen.
                override fun onBackPressedCancelTransaction() {
                    SugarToast(this@PaymentScreenActivity).showMessage(this@PaymentScreenActivity.resources.getString(R.string.title_transaction_failed))
                }

                override fun networkNotAvailable() {
                    SugarToast(this@PaymentScreenActivity).showMessage(this@PaymentScreenActivity.resources.getString(R.string.title_network_not_available))
                }

                override fun onErrorLoadingWebPage(inErrorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                    SugarToast(this@PaymentScreenActivity).showMessage(inErrorMessage)
                }

                override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
                    SugarToast(this@PaymentScreenActivity).showMessage(inErrorMessage)
                }

                override fun clientAuthenticationFailed(inErrorMessage: String) {
                    SugarToast(this@PaymentScreenActivity).showMessage(inErrorMessage)
                }

                // The SDK's bundle is mapped to a PaytmResponse. Only a RESPCODE equal to
                // Constants.PaymentType.responseSuccess goes on to server verification; any other
                // code shows the generic failure toast.
                override fun onTransactionResponse(inResponse: Bundle) {
                    val paytmResponse = DataMapper.parsePaytmResponse(inResponse)
                    if (paytmResponse.RESPCODE.equals(Constants.PaymentType.responseSuccess)) {
                        this@PaymentScreenActivity.placePaytmOrder(paytmResponse)
                    } else {
                        SugarToast(this@PaymentScreenActivity).showMessage(this@PaymentScreenActivity.resources.getString(R.string.title_something_went_wrong))
                    }
                }

                override fun someUIErrorOccurred(inErrorMessage: String) {
                    SugarToast(this@PaymentScreenActivity).showMessage(inErrorMessage)
                }
            })
        }
    }

    // Asks the server to verify the Paytm payment and, on success, opens the order-placed screen
    // with the verified order response. Only the success outcome is overridden here; other
    // outcomes get the base observer's handling.
    private fun placePaytmOrder(paytmResponse: PaytmResponse) {
        object : SugarHttpHandler() {
            override fun execute() {
                val data = paymentScreenViewmodel.verifyPaytmPayment(paytmResponse)
                data?.observe(this@PaymentScreenActivity, object : SugarBlockingUiNetworkObserver<PlacedOrderDetailResponse, RefreshTokenMainRespone>(this@PaymentScreenActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Bundle.placedOrder, response)
                        Navigator.openOrderPlaced(this@PaymentScreenActivity, bundle)
                    }
                })
            }
        }.start()
    }

    // A null message shows nothing. Otherwise a dialog shows the message, and its OK button opens
    // home through Navigator.openHomeWithAddToCart with the collection activity constant.
    fun showError(message: String?) {
        message?.let {
            SugarSingleButtonDialogFragment.showWithContent(this, it)
            SugarSingleButtonDialogFragment.setButton(object : SugarSingleButtonDialogFragment.OnSingleButtonClickListener {
                override fun onClick(view: View?) {
                    Navigator.openHomeWithAddToCart(this@PaymentScreenActivity, Constants.Activity.collectionActivity)
                }
            }, resources.getString(R.string.title_ok))
        }
    }
}
