/*
 * Runs a checkout payment screen. onCreate reads the address, cart and pincode result from the
 * intent and fetches saved cards. It then asks the Razorpay SDK for its payment methods, which
 * handlePaymentMethods turns into numbered Method sections shown by MethodListAdapter. Taps reach
 * onClick, which sets paymentMethod and selectedMethod, copies form values out of PaymentViewModel
 * LiveData, and calls startPayment, placeCodOrder or placeOrder. startPayment creates a server
 * draft order, and on success dispatchPaymentMethod builds a JSON payload for the method that
 * Navigator opens in a payment web view. Paytm goes through a checksum request and the Paytm SDK
 * instead, and a zero amount goes to placeFreeOrder.
 */
package com.app.sugarcosmetics.razorpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsEvents
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.helpers.getItemAt
import com.app.sugarcosmetics.helpers.toDoubleOrZero
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.app.sugarcosmetics.paymentscreen.PaytmConfig
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.razorpay.ApplicationDetails
import com.razorpay.BaseRazorpay
import com.razorpay.Razorpay
import java.util.Calendar
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_razor_pay_new.*
import net.cachapa.expandablelayout.ExpandableLayout
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Razorpay payment screen: builds card and UPI payment payloads, loads saved cards
// and lists the net-banking banks.
class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    OnMethodSelectedListener, AppUpdateChecker.UpdateNeededListener {
    /**
     * Card form values read by startCardPayment. Only loadCheckoutDetails (new card) or
     * loadCardDetails (preferred card) fill them, just before startPayment, so they hold whatever
     * the last card tap copied from PaymentViewModel.
     */
    private var cardNumber:String?=null
    private var cardHolderName:String?=null
    /**
     * Holds the raw expiry text that loadCheckoutDetails and loadCardDetails split on "/". The
     * order_id sent in every payload comes from the draft-order response, not from this field.
     */
    private var orderId:String?=null
    private var cvv:String?=null
    private var cardExpiryMonth:String?=null
    private var cardExpiryYear:String?=null
    /**
     * Created in loadPaymentMethods before any request starts, so getRazorpay returns null before
     * that. setupMethodList hands the same instance to MethodListAdapter.
     */
    private var razorpay: Razorpay? = null
    /**
     * Saved cards from the fetchCards response, stored by setItems. handlePaymentMethods reads
     * this field to build the AVAILABLE section, so it has to be set before the Razorpay methods
     * callback runs. When the card fetch fails it keeps its previous value, which is null on first
     * load.
     */
    private var items: ArrayList<Items>?=null
    /**
     * The MethodListAdapter built by setupMethodList. It stays null until the first Razorpay
     * payment-methods result arrives.
     */
    private var cardsAdapter: MethodListAdapter?=null
    private var address: Address?=null
    private var cart: Cart?=null
    private var pincodeResponse: PincodeVerifyResponse?=null
    /**
     * Row data of the last tapped option. Each payload builder reads one field from it: token for
     * saved cards, packageName for UPI apps, walletKey for wallets and bankKey for banks.
     */
    private var selectedMethod: ChildrensForMethods?=null
    /**
     * Value of the R.string.tag_method tag on the tapped view. onClick uses it to tell the regular
     * row from the preferred row of the same kind.
     */
    private var methodType: Int? = null
    /**
     * Key such as "CARD", "UPI" or "PREFERRED_WALLET", set in onClick. startPayment maps it to
     * tracking values and the amount rule, dispatchPaymentMethod picks the payload builder from
     * it, and it is passed on to the payment web view.
     */
    private var paymentMethod:String?=null
    /**
     * Full net-banking list, rebuilt by each parseNetbankingBanks call and missing only an
     * excluded preferred bank. The screen shows just the popular subset; this full list goes to
     * the net banking screen when View More is tapped.
     */
    private var bankList: ArrayList<ChildrensForMethods>? = null
    private var methods: ArrayList<Method>?=null
    /**
     * COD message from remote config, passed to MethodListAdapter when setupMethodList runs. A
     * value that arrives after that does not reach the existing adapter, because the adapter keeps
     * the reference it was given.
     */
    private var codMessage: String? = null
    /**
     * Id of the preferred section to open first, set by handlePaymentMethods: 1 for card, 2 for
     * net banking, 3 for wallet, 4 for UPI. Null means no preferred section was built.
     */
    private var retryCount: Int? = null
    private var extras: HashMap<*, *>?=null
    /**
     * Is 1 while the save-card checkbox is checked and 0 after it is unchecked. startCardPayment
     * adds customer_id and save only when it is 1. It starts at 1, so a new card is saved unless
     * the box is unchecked.
     */
    private var attemptCount: Int? = 1
    private var androidVersion: Int? = null
    private var customerEmail: String? = null
    private var customerContact: String? = null
    private var razorpayKey: String? = null

    /**
     * savePaymentMethodsViewModel and viewModelLazy resolve to the same instance, because
     * ViewModelProvider returns one ViewModel per class for a given owner.
     */
    val savePaymentMethodsViewModel by lazy { ViewModelProvider(this).get(SavePaymentMethodsViewModel::class.java)}

    /**
     * paymentScreenViewmodel, paymentController and controllerDelegate all return the same
     * PaymentViewModel instance for this activity. LiveData values set through one of them are
     * therefore read through the others.
     */
    private val paymentScreenViewmodel by lazy { ViewModelProvider(this).get(PaymentViewModel::class.java)}
    /**
     * UPI address typed by the user. loadHeaderText copies it here, and startUpiVpaPayment sends
     * it as vpa.
     */
    private var headerText: String? = null
    private val paymentController: PaymentViewModel by lazy {
        ViewModelProvider(this).get(PaymentViewModel::class.java)
    }


    val viewModelLazy: SavePaymentMethodsViewModel by lazy { ViewModelProvider(this).get(SavePaymentMethodsViewModel::class.java) }
    private val controllerDelegate: PaymentViewModel by lazy { ViewModelProvider(this).get(PaymentViewModel::class.java) }

    private fun isCodAvailable(
        response: PincodeVerifyResponse?,
        cart: Cart?
    ): Boolean {
        val pincodeAvailable = response?.resbody?.pincode_cod == 1
        val amountThresholdAvailable =
            cart?.cartAmountThreshold?.cod?.trim()?.isNotEmpty() == true && cart?.cartAmountThreshold?.cod?.trim()
                ?.toDouble()?.let {
                    (cart?.invoice?.total?.trim()?.toDouble() as Double) <= it
                } ?: false
        val codPaymentOptionAvailable =
            cart!=null && cart.paymentOption?.cod!=null && cart.paymentOption?.cod == true
        return pincodeAvailable && amountThresholdAvailable && codPaymentOptionAvailable
    }

    /**
     * Pays with a saved card. The payload carries the card token from selectedMethod, the CVV
     * copied by loadSelectedOffer and the Razorpay customer id, since the token belongs to that
     * customer. Any exception is printed and the web view is not opened, so the user stays on this
     * screen.
     */
    private fun startAvailableMethodPayment(resbody: RazorpayDraftOrderResbody?) {
        try {

            val options = JSONObject()
            options.put("currency", "INR")
            // Converts rupees to paise: 499.99 * 100 = 49999.0, rounded to 49999. If the total is
            // missing, total is null and toString puts the text "null" as the amount.
            val total = (resbody?.invoice?.total?.toDouble()?.times(100))?.roundToInt()
            options.put("amount",total.toString().trim()) //pass amount in currency subunits. for 100 rupees, you should pass 100*100
            options.put("order_id", resbody?.orderId)
            val user = SugarPreferences.getUserObject(this)
            options.put("email", user?.email)
            options.put("contact", address?.phone)
            options.put("customer_id", resbody?.razorpay_customer_id)


            //card payment
            options.put("token", selectedMethod?.token)
            options.put("method","card")
            options.put("card[cvv]",cvv)
            // The JSONObject is serialized with Gson and passed as a string in the bundle.
            // Navigator opens the payment web view for a result, which comes back to
            // onActivityResult under Constants.RazorPay.requestCode.
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            Navigator.openRazorPayWebView(
                this, bundle, paymentMethod,
                Constants.RazorPay.requestCode
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Pays through an installed UPI app using the intent flow. The package name of the tapped app,
     * taken from selectedMethod, names the app to open. The two arrays give a fixed preferred
     * order and a fixed fallback order of apps. Exceptions are printed and nothing opens.
     */
    private fun startUpiIntentPayment(resbody: RazorpayDraftOrderResbody?) {
        try {
        val options = JSONObject()
        options.put("currency", "INR")
        val total = (resbody?.invoice?.total?.toDouble()?.times(100))?.roundToInt()
        options.put("amount",total.toString().trim()) //pass amount in currency subunits. for 100 rupees, you should pass 100*100
        options.put("order_id", resbody?.orderId)
        val user = SugarPreferences.getUserObject(this)
        options.put("email", user?.email)
        options.put("contact", address?.phone)
        options.put("method","upi")
        options.put("_[flow]","intent")
            options.put("upi_app_package_name",selectedMethod?.packageName)
            val preferredApps = JSONArray()
            preferredApps.put("in.org.npci.upiapp")
            val otherApps = JSONArray()
            otherApps.put("com.google.android.apps.nbu.paisa.user")
            options.put("preferred_apps_order",preferredApps)
            options.put("other_apps_order",otherApps)
        val payload = Gson().toJson(options)
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.payload, payload)
        bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            Navigator.openRazorPayWebView(
                this, bundle, paymentMethod,
                Constants.RazorPay.requestCode
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * onMethodSelected passes the chosen card's token as encryptedCustomerId. The request goes
     * through savePaymentMethodsViewModel.deleteCard, and on success the card list in the response
     * replaces the adapter's cards.
     */
    private fun loadSavedCards(encryptedCustomerId: String?, cardsAdapter: SavedCardsAdapter?) {
        object : SugarHttpHandler() {
            override fun execute() {
                savePaymentMethodsViewModel.deleteCard(
                    FetchCardRequest(encryptedCustomerId)
                )?.observe(
                    this@RazorPayActivityNew,
                    object :
                        SugarBlockingUiNetworkObserver<DeleteCardResponse, RefreshTokenMainRespone>(
                            this@RazorPayActivityNew,
                            this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(
                            response: DeleteCardResponse?
                        ) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // Each returned item becomes a row holding only the token, last four
                            // digits and network. handlePaymentMethods uses the same row shape for
                            // the AVAILABLE section.
                            var list: List<ChildrensForMethods>? = response?.resbody?.items?.map {
                                ChildrensForMethods(null, null, null, it.token, it.card?.last4, null, null, null, it.card?.network)
                            }
                            // If this safe cast yields null, the adapter is still cleared on the
                            // next line and stays empty.
                            val savedCards = list as? ArrayList<ChildrensForMethods>
                            cardsAdapter?.cards?.clear()
                            if (savedCards!=null) {
                                cardsAdapter?.cards?.addAll(savedCards)
                            }
                            cardsAdapter?.notifyDataSetChanged()
                            val visibleCards = savedCards?.size
                        }

                    }
                )
            }
        }.start()
    }

    /**
     * Pays by UPI address. vpa comes from headerText, so loadHeaderText has to run before
     * startPayment, as the button_pay branch of onClick does.
     */
    private fun startUpiVpaPayment(resbody: RazorpayDraftOrderResbody?) {
        try {
        val options = JSONObject()
        options.put("currency", "INR")
        val total = (resbody?.invoice?.total?.toDouble()?.times(100))?.roundToInt()
        options.put("amount",total.toString().trim()) //pass amount in currency subunits. for 100 rupees, you should pass 100*100
        options.put("order_id", resbody?.orderId)
        val user = SugarPreferences.getUserObject(this)
        options.put("email", user?.email)
        options.put("contact", address?.phone)
        options.put("method","upi")
        options.put("vpa", headerText)
        val payload = Gson().toJson(options)
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.payload, payload)
        bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            Navigator.openRazorPayWebView(
                this, bundle, paymentMethod,
                Constants.RazorPay.requestCode
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Reads the "netbanking" object, whose keys are bank codes and whose values are bank names,
     * into bankList. It returns a shorter list for the screen: rows whose key is one of five fixed
     * codes, plus a trailing View More row with a null bankKey. A null bankData throws
     * NullPointerException at the !!, and a missing "netbanking" key throws JSONException to the
     * caller.
     */
    @Throws(JSONException::class)
    private fun parseNetbankingBanks(
        bankData: JSONObject?,
        firstKey: String?,
        secondKey: String?
    ): ArrayList<ChildrensForMethods>? {
        val netbanking: JSONObject = bankData?.getJSONObject("netbanking")!!
        val bankCodes: Iterator<*> = netbanking.keys()
        bankList = ArrayList()

        //parsing banks
        while (bankCodes.hasNext()) {
            val bankCode = bankCodes.next()?.toString()
            // A JSONException on one entry is logged and only that bank is skipped; the loop goes
            // on with the next code.
            try {
                val bankName: String = netbanking.getString(bankCode)
                val bankListItem = ChildrensForMethods(null, null, null, null, null, null,
                    bankTitle = bankName,
                    bankKey = bankCode, network = null)
                bankList?.add(bankListItem)
            } catch (e: JSONException) {
                Log.d("Reading Banks List", "" + e.message)
            }
        }

        //removing the bank whose key is secondKey
        if (firstKey == "netbanking" && secondKey!=null) {
            // Drops the bank already offered as the preferred net-banking option, so it is not
            // listed twice. The row is removed from bankList, and therefore from the popular
            // subset built from it.
            bankList = bankList?.filter {
                !it.bankKey.equals(secondKey)
            } as ArrayList<ChildrensForMethods>?
        }

        //keeping the popular banks and adding view more
        var popularBanks: ArrayList<ChildrensForMethods>? = null
        // Popular rows keep the order of the JSON keys, not the order written in this filter. Keys
        // are trimmed and then compared exactly, with case.
        popularBanks = bankList?.filter {
            it.bankKey?.trim().equals("HDFC") || it.bankKey?.trim().equals("SBIN") ||
                    it.bankKey?.trim().equals("YESB") || it.bankKey?.trim().equals("ICIC") ||
                    it.bankKey?.trim().equals("BKID")
        } as? ArrayList<ChildrensForMethods>
        // The View More row is always appended when the filter result is non-null, so a non-null
        // return is never empty. onClick recognises this row by its view-more tag and opens the
        // full list.
        popularBanks?.add(ChildrensForMethods(null, null, null, null, null, null, bankTitle = getString(R.string.title_view_more),bankKey = null, network = null))
        return popularBanks
    }


    /**
     * Lists the UPI apps the SDK finds installed. The app named ignoreApp is dropped only when the
     * preferred mode is "upi", because that app is already offered in the preferred section.
     * Returns null, not an empty list, when the SDK result is not an ArrayList or no app is left.
     */
    private fun getUpiAppsExcluding(newStratergy: String?, ignoreApp: String?): ArrayList<ChildrensForMethods>? {
        var upiApps = BaseRazorpay.getAppsWhichSupportUpi(this)
        var al = upiApps as? ArrayList<ApplicationDetails>
        var lis2: ArrayList<ApplicationDetails>? = null
        if (al != null) {
            val lis = ArrayList<ApplicationDetails>()
            for (i in al) {
                // Example: strategy "upi" with ignoreApp "abc" drops an app named "ABC". With
                // strategy "wallet", every app is kept.
                if (!(newStratergy == "upi" && i.appName.equals(ignoreApp, ignoreCase = true))) {
                    lis.add(i)
                }
            }
            lis2 = lis
        }
        var lis3: ArrayList<ChildrensForMethods>? = null
        if (lis2 != null && lis2.size > 0) {
            lis3 = ArrayList(lis2.size)
            for (arrApp in lis2) {
                println(
                    "AppName : " + arrApp.appName
                            + "\tPackage : " + arrApp.packageName
                )
                val childrensForMethods = ChildrensForMethods(
                    arrApp.packageName, arrApp.iconBase64, arrApp.appName,
                    null, null, null, null, null, null
                )
                lis3.add(childrensForMethods)
            }
        }
        return lis3
    }

    /**
     * Builds the wallet rows. A paytm row is always added first, then one row for each key whose
     * value is true. A non-boolean value is logged and skipped. A "paytm" key that is true in the
     * JSON adds a second paytm row.
     */
    private fun parseWalletOptions(j: JSONObject, oosStratergy: String?, oosBnName: String?): ArrayList<ChildrensForMethods> {
        val jsonObject = j.getJSONObject("wallet")
        println("Wallet Json : $jsonObject")
        val keys = jsonObject.keys()
        var mArrList = ArrayList<ChildrensForMethods>()
        val childrensForMethods = ChildrensForMethods(null, null, null, null, null, "paytm", null, null, null)
        mArrList.add(childrensForMethods)
        while (keys.hasNext()) {
            val nutt = keys.next().toString()
            try {
                val key = jsonObject.getBoolean(nutt)
                if (key) {
                    val attr = ChildrensForMethods(null, null, null, null, null, nutt, null, null, null)
                    mArrList.add(attr)
                }
            } catch (e: JSONException) {
                Log.d("Reading Wallets List", e.message.toString() + "")
            }
        }
        var mArrListCopy: ArrayList<ChildrensForMethods>? = null
        // Filtering only happens when the preferred mode is a wallet and its name is given; the
        // name must match the wallet key exactly, case included.
        if (oosStratergy == "wallet" && oosBnName != null) {
            mArrListCopy = ArrayList()
            for (list in mArrList) {
                if (!list.walletKey.equals(oosBnName)) {
                    mArrListCopy.add(list)
                }
            }
        }
        // When no filtering ran, the unfiltered list is kept as it is.
        if (mArrListCopy != null) {
            mArrList = mArrListCopy
        }
        // Well-known wallets are listed first, all others after them
        val popularApp = ArrayList<ChildrensForMethods>()
        val nonPopularApp = ArrayList<ChildrensForMethods>()
        for (list in mArrList) {
            val walletBnName = list.walletKey?.trim()
            if (walletBnName.equals("paytm")
                || walletBnName.equals("phonepe")
                || walletBnName.equals("amazonpay")
                || walletBnName.equals("payzapp")
                || walletBnName.equals("mobikwik")
                || walletBnName.equals("freecharge")
            ) {
                popularApp.add(list)
            } else {
                nonPopularApp.add(list)
            }
        }
        val mergedArrayList = ArrayList<ChildrensForMethods>()
        mergedArrayList.addAll(popularApp)
        mergedArrayList.addAll(nonPopularApp)
        return mergedArrayList
    }

    /**
     * Loads the address, cart and pincode result. onCreate calls this before loadPaymentMethods,
     * because handlePaymentMethods reads cart and pincodeResponse. Missing extras leave these
     * fields null.
     */
    private fun readIntentExtras() {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                address = bundle.getParcelable(Constants.Bundle.selectAddress)
                cart = bundle.getParcelable(Constants.Bundle.cart)
                pincodeResponse = bundle.getParcelable(Constants.Bundle.PIN_CODE_RESPONSE)
            }
        }
    }

    /**
     * Places a cash-on-delivery order directly on the server, with no payment gateway. The amount
     * is the coupon-free amount when the cart's razorpay_offers is true, and the invoice total
     * otherwise. Example: total "900", removed_coupon_amt "1000" and offers on send 1000.0. An
     * amount of exactly 0.0 goes to placeFreeOrder instead.
     */
    private fun placeCodOrder() {
        trackCheckout(cart, "new", "cod")
        val amount = if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) cart?.payment_mode?.removed_coupon_amt?.toDouble()
        else cart?.invoice?.total?.toDouble()
        if (amount == 0.0) {
            placeFreeOrder()
            return
        }
        val userObj = SugarPreferences.getUserObject(this)
        // Constants.PaymentType.paymentType is shared static state. Each order path overwrites it
        // just before building its DraftOrder, which reads it on the next line.
        Constants.PaymentType.paymentType = Constants.PaymentType.COD
        // The same address object is passed for both address parameters. The offer id is empty,
        // and the phone comes from the address.
        val placeOrder = DraftOrder(
            userObj?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            amount.toString(),
            "",
            address?.phone.toString(),
            address,
            address
        )
        object : SugarHttpHandler() {
            override fun execute() {
                val service = paymentScreenViewmodel
                val observable = service.placeDraftOrder(placeOrder)
                observable?.observe(this@RazorPayActivityNew, object : SugarBlockingUiNetworkObserver<PlacedOrderDetailResponse, RefreshTokenMainRespone?>(this@RazorPayActivityNew, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        /* Track Purchase Complete, Purchase With Amount */
                        AnalyticsTracker3.logPurchaseCompleted(this@RazorPayActivityNew)
                        AnalyticsTracker2.sendPurchaseCompleted(this@RazorPayActivityNew)
                        // Each analytics call has its own try block. A failure, such as the cast
                        // when total_price is not a Double, then stops neither the other calls nor
                        // the navigation below.
                        try {
                            AnalyticsTracker3.logPurchase(this@RazorPayActivityNew, response?.resbody?.total_price as Double)
                        } catch (ignored: Exception) {
                        }
                        try {
                            AnalyticsEvents.ecommercePurchase(
                                this@RazorPayActivityNew,
                                response?.resbody?.total_tax.toString(),
                                response?.resbody?.order_number.toString()
                            )
                        } catch (e: Exception) {
                        }
                        try {
                            AnalyticsTracker.trackPurchase(
                                this@RazorPayActivityNew,
                                response?.resbody?.total_tax.toString(),
                                response?.resbody?.order_number.toString(),
                                response?.resbody?.total_price.toString(),
                                response?.resbody?.line_items?.size.toString()
                            )
                        } catch (e: Exception) {
                        }
                        // gateway is set on the response before it is passed to the order-placed
                        // screen.
                        response?.resbody?.gateway = "cod"
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Bundle.placedOrder, response)
                        Navigator.openOrderPlaced(this@RazorPayActivityNew, bundle)
                    }

                    // A server-side failure only shows the message. A cart-quantity problem shows
                    // the error dialog that leads back to the cart.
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

    /**
     * Pays through a Razorpay wallet named by selectedMethod.walletKey. onClick routes a paytm row
     * to placeOrder instead, so paytm does not arrive here from the wallet rows.
     */
    private fun openRazorpayWallet(body: RazorpayDraftOrderResbody?) {
        try {
            val options = JSONObject()
            options.put("currency", "INR")
            val rzpCustomerID = body?.razorpay_customer_id
            // Razorpay takes the amount in the smallest currency unit, so the rupee total is
            // multiplied by 100 and rounded to an integer, e.g. 499.5 becomes 49950.
            options.put("amount", body?.invoice?.total?.toString()?.let { (it.toDouble() * 100).roundToInt() }.toString().trim().toString())
            options.put("order_id", body?.orderId)
            val userObj = SugarPreferences.getUserObject(this)
            options.put("email", userObj?.email)
            options.put("contact", address?.phone)
            options.put("method", "wallet")
            options.put("wallet", selectedMethod?.walletKey)
            val gson = Gson()
            val jsonString = gson.toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, jsonString)
            bundle.putString(Constants.Bundle.customer_Id, rzpCustomerID)
            Navigator.openRazorPayWebView(this, bundle, paymentMethod, Constants.RazorPay.requestCode);
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the saved-card CVV from PaymentViewModel.verifyMessage. startAvailableMethodPayment
     * sends it together with the card token.
     */
    private fun loadSelectedOffer() {
        cvv = paymentController.verifyMessage.value
    }

    /**
     * Copies the new-card form values out of PaymentViewModel LiveData fields: paytmMessage to the
     * number, paymentErrorMessage to the holder name, placedOrderMessage to the expiry, and
     * paytmVerifyMessage to the CVV. A null LiveData value leaves the field null.
     */
    private fun loadCheckoutDetails() {
        cardNumber = paymentController.paytmMessage.value
        cardHolderName = paymentController.paymentErrorMessage.value
        orderId = paymentController.placedOrderMessage.value
        // the value is split on "/" into its month and year parts
        val temp: List<String>? = orderId?.split("/")
        // Example: "08/27" gives month "08" and year "27". Text without "/" yields a one-element
        // list, and get(1) throws IndexOutOfBoundsException.
        cardExpiryMonth = temp?.get(0)
        cardExpiryYear = temp?.get(1)
        cvv = paymentController.paytmVerifyMessage.value
    }

    /**
     * Starts a Razorpay payment for the current paymentMethod. It first reports checkout tracking,
     * then picks the amount. It then either places a free order or asks the server for a Razorpay
     * draft order, whose response goes to dispatchPaymentMethod to build the payload.
     */
    private fun startPayment() {
        var amount: Double? = null
        var offerId: String? = ""
        var mode: String = ""
        var nb: String = ""

        // Maps the method key to tracking values. mode is "saved" only for AVAILABLE, and the
        // option is card, nb, upi or wallet. PAYTM is tracked as upi here.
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

        when (paymentMethod) {
            "CARD", "NET BANKING", "AVAILABLE", "UPI", "VPA", "WALLET" -> {

                // Regular methods pay the amount without the offer coupon whenever razorpay_offers
                // is true, since the offer belongs to the preferred method. Example: total 900 and
                // removed_coupon_amt 1000 make WALLET pay 1000.0. offerId keeps its initial empty
                // string.
                if (cart?.payment_mode?.razorpay_offers == null || !cart?.payment_mode?.razorpay_offers!!) {
                    amount = cart?.invoice?.total?.toDouble()
                } else {
                    amount = cart?.payment_mode?.removed_coupon_amt?.toDouble()

                }
            }

            "PREFERRED_UPI", "PAYTM", "PREFERRED_CARD", "PREFERRED_WALLET", "PREFERRED_NET_BANKING" -> {
                // Preferred methods pay the invoice total and send the offer id. With the numbers
                // above, PREFERRED_WALLET pays 900.0 together with the cart's offer id.
                amount = cart?.invoice?.total?.toDouble()

                offerId = cart?.payment_mode?.data?.offerId

            }
        }

        // free
        if (amount == 0.0) placeFreeOrder()

        //paid
        else {
            // amount.toString() becomes the amount text of the draft order, e.g. 1000.0 is sent as
            // "1000.0".
            Constants.PaymentType.paymentType = (Constants.PaymentType.PREPAID)
            val body = DraftOrder(
                SugarPreferences.getUserObject(this)?.email, Constants.PaymentType.paymentType,
                Constants.PaymentGateWay.razorpay, amount.toString(), offerId, address?.phone.toString(),
                address, address
            )

            object : SugarHttpHandler() {

                override fun execute() {

                    val draftOrderResponse = paymentScreenViewmodel
                        .createRazorpayOrder(body)
                    draftOrderResponse?.observe(
                        this@RazorPayActivityNew,
                        object :
                            SugarBlockingUiNetworkObserver<RazorpayDraftOrderResponse, RefreshTokenMainRespone>(
                                this@RazorPayActivityNew, this
                            ) {
                            // Only a non-null response is dispatched. dispatchPaymentMethod then
                            // opens the web view for paymentMethod as it stands at that moment.
                            override fun responseIsOkWithSuccessFromSugarServer(response: RazorpayDraftOrderResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                response?.let {
                                    println("Resbody : ${response.resbody}")
                                    this@RazorPayActivityNew.dispatchPaymentMethod(
                                        response.resbody
                                    )
                                }

                            }

                            override fun responseIsOkWithCartQuantityIsOutOfRange(response: RazorpayDraftOrderResponse?) {
                                super.responseIsOkWithCartQuantityIsOutOfRange(response)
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

    /**
     * Places an order without any gateway; callers use it when the computed amount is 0.0. It
     * sends the invoice total and the offer id from the cart's payment_mode data. On success it
     * reports purchase analytics and opens the order-placed screen with gateway "cod".
     */
    private fun placeFreeOrder() {
        val total = cart?.invoice?.total
        val userObject: UserObject? = SugarPreferences.getUserObject(this)
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE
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
                    object : SugarBlockingUiNetworkObserver<PlacedOrderDetailResponse, RefreshTokenMainRespone?>(
                        this@RazorPayActivityNew,
                        this
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            AnalyticsTracker3.logPurchaseCompleted(this@RazorPayActivityNew)
                            AnalyticsTracker2.sendPurchaseCompleted(this@RazorPayActivityNew)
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


    /**
     * Paytm path. Asks the server for a checksum for the invoice total, then hands off to the
     * Paytm SDK in startPaytmPayment. A total of 0.0 goes to placeFreeOrder.
     */
    private fun placeOrder() {
        val total = cart?.invoice?.total?.toDouble()


        var cardType = "new"
        // This local copy shadows the field, so mapping AVAILABLE to "card" for tracking leaves
        // the field unchanged. Other keys, such as "PAYTM", are tracked as they are.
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
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            val userObject: UserObject? = SugarPreferences.getUserObject(this)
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
                            SugarBlockingUiNetworkObserver<CheckSumResponse, RefreshTokenMainRespone?>(
                                this@RazorPayActivityNew,
                                this
                            ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: CheckSumResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                // A null response leaves the user on this screen without a
                                // message.
                                if (response != null) {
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

    /**
     * Sends the order to the Paytm SDK. It returns without any message when the email, user id,
     * total, transaction id or checksum is empty. Because toString on null gives "null", the total
     * and id checks only catch empty strings.
     */
    private fun startPaytmPayment(response: CheckSumResponse) {
        val userObject: UserObject? = SugarPreferences.getUserObject(this)
        val emailID = userObject?.email
        val userId = SugarPreferences.getUserId(this).toString()
        val totalPrice = response.resbody?.invoice?.total.toString()
        val orderId = response.resbody?.transaction_id.toString()
        val checkSum = response.resbody?.checksum
        val customerPhone = address?.phone
        if (emailID.isNullOrEmpty() || userId.isEmpty() || totalPrice.isEmpty() || orderId.isEmpty() || checkSum.isNullOrEmpty()) {
            return
        }
        val paytmPGService = PaytmConfig.getPaymentPgService()
        val paramMap: HashMap<String, String> = hashMapOf<String, String>()
        val paytmCredentials = PaytmConfig.getPaytmCredentials()
        paramMap.put(
            "MID",
            paytmCredentials.merchantId.toString()
        )

        paramMap.put("ORDER_ID", orderId)
        paramMap.put("CUST_ID", userId)
        paramMap.put("CHANNEL_ID", "WAP")
        paramMap.put("TXN_AMOUNT", totalPrice)
        paramMap.put("WEBSITE", paytmCredentials.website.toString())
        // CALLBACK_URL is the configured callback with the transaction id appended.
        paramMap.put(
            "CALLBACK_URL",
            paytmCredentials.callbackUrl.toString() + orderId
        )
        paramMap.put("CHECKSUMHASH", checkSum)


        paramMap.put("MOBILE_NO", customerPhone.toString())
        paramMap.put("EMAIL", emailID.toString())
        paramMap.put(
            "INDUSTRY_TYPE_ID",
            paytmCredentials.industryType.toString()
        )

        // PaytmOrder is built from the finished map, so every parameter has to be put before this
        // line.
        val order = PaytmOrder(paramMap)

        paytmPGService.initialize(order, null)
        paytmPGService.startPaymentTransaction(
            this@RazorPayActivityNew,
            true,
            true,
            object : PaytmPaymentTransactionCallback {
                // Only a RESPCODE equal to Constants.PaymentType.responseSuccess goes on to server
                // verification in handlePaytmResponse. Every other code shows a generic error
                // toast.
                override fun onTransactionResponse(inResponse: Bundle) {
                    val response = DataMapper.parsePaytmResponse(inResponse)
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

                override fun onBackPressedCancelTransaction() {
                    SugarToast(this@RazorPayActivityNew).showMessage(resources.getString(R.string.title_transaction_failed))
                }
            })
    }


    /**
     * Preferred-card counterpart of loadCheckoutDetails, reading other PaymentViewModel fields:
     * checkSumMessage, draftOrderMessage, razorpayOrderMessage and razorpayVerifyMessage. The
     * expiry text is split twice, and text without "/" throws IndexOutOfBoundsException.
     */
    private fun loadCardDetails() {
        cardNumber = paymentController.checkSumMessage.value
        cardHolderName = paymentController.draftOrderMessage.value
        orderId = paymentController.razorpayOrderMessage.value
        cardExpiryMonth = orderId?.split("/")?.get(0)
        cardExpiryYear = orderId?.split("/")?.get(1)
        cvv = paymentController.razorpayVerifyMessage.value
    }



    /**
     * Receives the Razorpay draft order from the server. Each branch reports beginCheckout when
     * the invoice carries a discount code, then calls the payload builder for the method: card,
     * saved card, UPI intent, UPI address, net banking or wallet. A key with no branch, such as
     * PAYTM, does nothing.
     */
    private fun dispatchPaymentMethod(tempRes: RazorpayDraftOrderResbody?) {
        if (paymentMethod == "AVAILABLE") {
            // Saved-card payments also report checkout started, with the bag quantity, 1 and the
            // invoice total.
            EventTracker.trackCheckoutStarted(
                this,
                cart?.bag_quantity,
                1,
                cart?.invoice?.total
            )
        }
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
     * Creates the Razorpay instance and fetches saved cards from the server. In every outcome
     * (success, failure or null response) it then asks Razorpay for its payment methods, so the
     * list is built even without saved cards. The outer try covers only starting the request, not
     * the callbacks.
     */
    private fun loadPaymentMethods() {
        razorpay = Razorpay(this)
        try {
            object : SugarHttpHandler() {
                override fun execute() {
                    val fetchCardsObservable: LiveData<FetchCardMainResponse>? = savePaymentMethodsViewModel.fetchCards(FetchCardRequest())

                    fetchCardsObservable?.observe(
                        this@RazorPayActivityNew,
                        object : SugarBlockingUiNetworkObserver<FetchCardMainResponse, RefreshTokenMainRespone>(
                            this@RazorPayActivityNew,
                            this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(c: FetchCardMainResponse?) {
                                // Saved cards are stored before getPaymentMethods is requested, so
                                // handlePaymentMethods sees them.
                                setItems(c?.resbody?.items)


                                getRazorpay()?.getPaymentMethods(object :
                                    BaseRazorpay.PaymentMethodsCallback {
                                    override fun onPaymentMethodsReceived(result: String) {
                                        handlePaymentMethods(result)
                                        // c!! throws if the success callback received a null
                                        // response.
                                        responseIsOkWithSuccessFromSugarServer_V1(c!!)
                                    }

                                    // On error no method list is built. The SDK message is shown,
                                    // or a generic one when that message is empty.
                                    override fun onError(error: String) {
                                        responseIsOkWithSuccessFromSugarServer_V1(c!!)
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
            e.printStackTrace()
        }
    }

    /**
     * Shows the cart message as HTML in the WebView, with JavaScript on. With no message the view
     * keeps its layout visibility. A null mime type makes WebView treat the data as text/html.
     */
    private fun showCartMessage() {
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
        // The UPI address comes from PaymentViewModel.signatureMessage.
        headerText = paymentController.signatureMessage.value
    }


    /**
     * Sends the Paytm SDK result to the server for verification. On success the order is marked
     * with gateway "upi" and the order-placed screen opens. Failure callbacks are left to the
     * observer base class.
     */
    private fun handlePaytmResponse(b: PaytmResponse) {
        object : SugarHttpHandler() {
            override fun execute() {
                val placeOrderObservable: LiveData<PlacedOrderDetailResponse>? = paymentController.verifyPaytmPayment(b)

                placeOrderObservable?.observe(this@RazorPayActivityNew, object : SugarBlockingUiNetworkObserver<PlacedOrderDetailResponse, RefreshTokenMainRespone>(this@RazorPayActivityNew, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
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


    /**
     * Builds the adapter over the method list, passing the Razorpay instance, PaymentViewModel,
     * cart and COD message, then shows the secure-payment layout. Selecting a section id opens
     * that section.
     */
    private fun setupMethodList(list: ArrayList<Method>?, isNetBnkingActive: Boolean) {
        showCartMessage()
        findViewById<RecyclerView>(R.id.expandble_listview_methods).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        cardsAdapter = MethodListAdapter(list, this, razorpay, this, paymentController, cart, codMessage)
        // Preselects the retried method, else method 6 when the flag is set
        if (retryCount == null) {
            // With no retry and the flag not set, nothing is preselected.
            if (isNetBnkingActive) {
                // The flag is true only when handlePaymentMethods added the saved-cards section,
                // whose id is 6, so saved cards open by default.
                cardsAdapter?.setSelectedMethodId(6)
            }
        } else {
            // retryCount holds the id of the preferred section just built, e.g. 4 for a preferred
            // UPI app. That section then opens instead of the saved cards.
            cardsAdapter?.setSelectedMethodId(retryCount!!)
        }
        findViewById<RecyclerView>(R.id.expandble_listview_methods).adapter = cardsAdapter
        findViewById<ConstraintLayout>(R.id.layout_secure).visibility = View.VISIBLE
    }


    private fun trackCheckout(cart: Cart?, paymentMode: String?, paymentOption: String?) {
        val item = cart?.products?.getItemAt(0)
        val item1 = cart?.products?.getItemAt(1)
        val item2 = cart?.products?.getItemAt(2)
        val item3 = cart?.products?.getItemAt(3)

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

    /**
     * Turns the Razorpay payment-methods JSON into the ordered section list and shows it. Ids:
     * preferred card 1, net banking 2, wallet 3, UPI 4; saved cards 6; header 7; UPI 8; card 9;
     * net banking 10; COD 11; wallets 12; offer note 13. Preferred sections and the note appear
     * only when the cart's razorpay_offers is true. Preferred sections come first, and the
     * offer-drop handlers rely on this when they remove index 0.
     */
    private fun handlePaymentMethods(jsonString: String) {
        val json = JSONObject(jsonString)


        // The list is recreated on every call, so the previous result is discarded.
        this.methods = ArrayList()
        var preferredWallet: Method? = null
        var preferredCard: Method? = null
        var preferredNetworkBank: Method? = null
        var isFromPreferredSection = false

        //*********Payment modes*************//
        val razorPayOffer: Boolean? = if (cart?.payment_mode?.razorpay_offers == true) {
            true
        } else {
            false
        }
        if (razorPayOffer == true) {
            //*********Preferred Section*******//
            when (cart?.payment_mode?.data?.paymentMode) {
                "wallet" -> {
                    val preferredList = ArrayList<ChildrensForMethods>()
                    // getBoolean throws JSONException when the subPaymentMode key is missing from
                    // the wallet object. That exception is not caught here.
                    if (json.getJSONObject("wallet").getBoolean(cart?.payment_mode?.data?.subPaymentMode)) {
                        val child = ChildrensForMethods(
                            null,
                            null,
                            null,
                            null,
                            null,
                            cart?.payment_mode?.data?.subPaymentMode,
                            null,
                            null,
                            null
                        )
                        preferredList.add(child)
                    }
                    if (preferredList.size > 0) {
                        // preferredWallet also carries the preferred UPI section below. Only one
                        // preferred branch runs per call.
                        preferredWallet = Method("PREFERRED_WALLET", preferredList, 3)
                        retryCount = 3
                    }
                }
                "upi" -> {
                    val upiApps =
                        BaseRazorpay.getAppsWhichSupportUpi(this) as? ArrayList<ApplicationDetails>
                    // The app named in subPaymentMode may be installed under either of two names.
                    // subPaymentMode is rewritten in the cart to the installed app's exact name,
                    // and the second name wins when both are present. The rewrite also reaches
                    // getUpiAppsExcluding, which then leaves that app out of the UPI section.
                    when (cart?.payment_mode?.data?.subPaymentMode?.lowercase()) {
                        "gpay", "google pay" -> {
                            val appName = upiApps?.firstOrNull { it.appName.equals("GPay") }
                            if (appName != null)
                                cart?.payment_mode?.data?.subPaymentMode = "GPay"
                            val appName2 = upiApps?.firstOrNull { it.appName.equals("Google Pay") }
                            if (appName2 != null)
                                cart?.payment_mode?.data?.subPaymentMode = "Google Pay"


                        }
                    }
                    // The name match ignores case. With no matching installed app, no preferred
                    // UPI section is added and retryCount is not set.
                    val child = upiApps?.filter {
                        it.appName.equals(cart?.payment_mode?.data?.subPaymentMode, true)
                    }?.map {
                        println("AppName : ${it.appName}\tPackage : ${it.packageName}")
                        ChildrensForMethods(
                            packageName = it.packageName,
                            iconBase64 = it.iconBase64,
                            appName = it.appName,
                            null, null, null, null, null, null
                        )
                    }
                    val preferred = ArrayList(child ?: listOf())
                    if (preferred.size > 0) {
                        preferredWallet = Method("PREFERRED_UPI", preferred, 4)
                        retryCount = 4
                    }

                }
                "card_networks" -> {
                    preferredCard = Method("PREFERRED_CARD", null, 1)
                    retryCount = 1
                }
                "netbanking" -> {
                    // getString throws JSONException when the bank code is missing. When it
                    // succeeds, the preferred section holds one row with that code and its bank
                    // name.
                    preferredNetworkBank = json.getJSONObject("netbanking")
                        .getString(cart?.payment_mode?.data?.subPaymentMode)?.let {
                            Method("PREFERRED_NET_BANKING", ArrayList<ChildrensForMethods>().apply {
                                add(
                                    ChildrensForMethods(
                                        null, null, null, null, null, null,
                                        bankKey = cart?.payment_mode?.data?.subPaymentMode,
                                        bankTitle = it, network = null
                                    )
                                )
                            }, 2)
                        }
                    retryCount = 2
                }
                else -> {}
            }

            // At most one of these three is non-null, since only one when branch runs.
            preferredWallet?.let { methods?.add(it) }
            preferredCard?.let { methods?.add(it) }
            preferredNetworkBank?.let { methods?.add(it) }

        }
        //*******Saved Cards*******//
        if (!cart?.payment_mode?.data?.paymentMode.equals("card_networks")) {
            if (items != null && (items?.size ?: 0) > 0) {
                val savedCardList = items?.map {
                    ChildrensForMethods(
                        null, null, null,
                        token = it.token,
                        last4 = it.card?.last4,
                        null, null, null,
                        network = it.card?.network
                    )
                }
                val saved =
                    Method("AVAILABLE", savedCardList?.let { ArrayList(it) }, 6)
                this.methods?.add(saved)
                // Only a non-empty saved-cards section sets this flag, which tells setupMethodList
                // to open section 6.
                isFromPreferredSection = true
            }
        }
        //************UPI********************//
        val pickAnotherHeader = Method("PICK_ANOTHER_HEADER", null, 7)
        pickAnotherHeader.let { this.methods?.add(it) }
        // The UPI section is added even when no app is found; its children list is then null.
        val upiApps = getUpiAppsExcluding(
            cart?.payment_mode?.data?.paymentMode,
            cart?.payment_mode?.data?.subPaymentMode
        )
        val upi = Method("UPI", upiApps, 8)
        upi.let { this.methods?.add(it) }

        val card = Method("CARD", null, 9)
        card.let { this.methods?.add(it) }
        //*******Net Banking********///
        val banks = parseNetbankingBanks(
            json,
            cart?.payment_mode?.data?.paymentMode,
            cart?.payment_mode?.data?.subPaymentMode
        )
        // banks is non-empty whenever parseNetbankingBanks returned a list, because of the View
        // More row.
        if (!banks.isNullOrEmpty()) {
            val netBanking = Method("NET BANKING", banks, 10)
            netBanking.let { this.methods?.add(it) }
        }
        //******COD****//
        if (isCodAvailable(pincodeResponse, cart)) {
            // COD appears only when isCodAvailable passes all three of its checks.
            val cod = Method("Cash On Delivery", null, 11)
            cod.let { this.methods?.add(it) }
        }
        //************WALLETS******//
        val walletOptions = parseWalletOptions(
            json,
            cart?.payment_mode?.data?.paymentMode,
            cart?.payment_mode?.data?.subPaymentMode
        )
        if (!walletOptions.isNullOrEmpty()) {
            val wallets =
                Method("WALLET", walletOptions, 12)
            this.methods?.add(wallets)
        }
        // The note section is added last, and only when an offer is active.
        if (razorPayOffer == true) {
            val notApplicable = Method("NOT_APPLICABLE_FOR_OTHER_MODES", null, 13)
            this.methods?.add(notApplicable)
        }
        setupMethodList(this.methods, isFromPreferredSection)
    }

    /**
     * Builds the new-card payload from the fields filled by loadCheckoutDetails or
     * loadCardDetails. It has no try block and does not put the customer id in the bundle.
     */
    private fun startCardPayment(resbody: RazorpayDraftOrderResbody?) {
        val options = JSONObject()
        options.put("currency", "INR")
        options.put(
            "amount",
            ((resbody?.invoice?.total)?.toDouble()?.times(100))?.roundToInt().toString().trim()
        )
        options.put("order_id", resbody?.orderId)
        val user: UserObject? = SugarPreferences.getUserObject(this)
        options.put("email", user?.email)
        options.put("contact", address?.phone)
        options.put("method", "card")
        options.put("card[name]", cardHolderName)
        // Spaces are removed from the card number, e.g. "1234 5678" becomes "12345678".
        options.put("card[number]", cardNumber.toString().replace(" ", "").trim())
        options.put("card[expiry_month]", cardExpiryMonth)
        options.put("card[expiry_year]", cardExpiryYear)
        options.put("card[cvv]", cvv)
        // customer_id and save=1 are added only while attemptCount is 1, that is, while the
        // save-card checkbox is checked.
        if (attemptCount == 1) {
            options.put("customer_id", resbody?.razorpay_customer_id)
            options.put("save", 1)
        }
        val payload = Gson()
            .toJson(options)
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.payload, payload)
        Navigator.openRazorPayWebView(this, bundle, paymentMethod, Constants.RazorPay.requestCode)

    }


    /**
     * Does nothing for a null message. Otherwise the dialog's OK button sends the user to home
     * with the cart, tagged with this screen's name.
     */
    fun showErrorDialog(message: String?) {
        message?.let {
            SugarSingleButtonDialogFragment.showWithContent(this, it)
            SugarSingleButtonDialogFragment.setButton(
                object : SugarSingleButtonDialogFragment.OnSingleButtonClickListener {
                    override fun onClick(view: View?) {
                        Navigator.openHomeWithAddToCart(
                            this@RazorPayActivityNew,
                            Constants.Activity.razorPayActivity
                        )
                    }
                },
                this.resources.getString(R.string.title_ok)
            )
        }

    }

    /**
     * Returns null until loadPaymentMethods has created the instance.
     */
    fun getRazorpay(): Razorpay? {
        return razorpay
    }

    /**
     * Null until setupMethodList has run. The offer-drop handlers call it to remove the first
     * section.
     */
    fun getMethodListAdapter(): MethodListAdapter? {
        return cardsAdapter
    }

    /**
     * Returns the cart object that the offer-drop handlers change in place.
     */
    fun getCart(): Cart? {
        return cart
    }

    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        // Stores the COD message when the remote config arrives, which can be after the adapter
        // was built.
        codMessage = firebaseRemoteConfig.getString(Constants.FirebaseRemoteConfig.COD_MSG)
    }


    /**
     * Handles only RESULT_OK for the Razorpay request code. An offer error from the web view for
     * PREFERRED_CARD shows PreferredCardDialog; other methods and other error codes are ignored. A
     * missing error extra reads as 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RazorPay.requestCode) {
            val error = data?.getIntExtra(Constants.RazorPay.error, 0)
            if (error != null && error == Constants.RazorPay.razorPayOfferError) {
                when (data?.getStringExtra(Constants.RazorPay.method)) {
                    "PREFERRED_CARD" -> {
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Bundle.cart, cart)
                        val dialog = PreferredCardDialog()
                        dialog.arguments = bundle
                        dialog.show(supportFragmentManager, "javaClass")
                        // The try-others choice only dismisses the dialog through
                        // DismissDialogListener. Proceeding without the discount is set up below.
                        PreferredCardDialog.setTryOthersListener(DismissDialogListener(dialog))
                        PreferredCardDialog.setProceedWithoutDiscountListener(object : PreferredCardDialog.OnDialogClickListener {
                            override fun onClick4(view: View?) {
                                dialog.dismiss()
                                // Drop the offer: restore the total without the coupon and clear the offer id
                                cart?.invoice?.total = cart?.payment_mode?.removed_coupon_amt
                                cart?.payment_mode?.data?.offerId = ""
                                // Pay again after clearing the offer, so the payment uses the
                                // restored total.
                                startPayment()
                                // paymentMethod is still PREFERRED_CARD, so startPayment took the
                                // restored total, e.g. 1000 instead of 900, with an empty offer
                                // id. Index 0 is the preferred section, since handlePaymentMethods
                                // adds preferred sections before all others when an offer is
                                // active. razorpay_offers stays set on this path.
                                this@RazorPayActivityNew.getMethodListAdapter()?.methods?.removeAt(0)
                                this@RazorPayActivityNew.getMethodListAdapter()?.notifyDataSetChanged()
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Does not call super. Navigator opens home with this screen's name instead of simply
     * finishing the activity.
     */
    override fun onBackPressed() {
        Navigator.openHomeWithActivityName(this, Constants.Activity.razorPayActivity)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Checked sets 1 and unchecked sets 0; startCardPayment reads the value to decide whether
        // to save the card.
        if (isChecked) attemptCount = 1 else if (!isChecked) attemptCount = 0
    }

    /**
     * Routes every click from the method list. Each branch sets paymentMethod and, where needed,
     * selectedMethod or form values before calling startPayment, placeOrder or placeCodOrder,
     * because those read the fields rather than parameters. When the cart has an active Razorpay
     * offer, most regular branches first show a dialog. The button set through setCancelButton
     * carries the OK label and continues without the offer; setOkButton carries the Cancel label.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_continue -> {
                val expandbleList: RecyclerView = findViewById(R.id.expandble_listview_methods)
                val methodListAdapter = expandbleList.adapter as? MethodListAdapter
                // tag_method tells which row sent the click: 3 is the new-card row and 11 the
                // preferred-card row.
                methodType = view.getTag(R.string.tag_method) as? Int
                if (methodType == 3) {
                    // The view's plain tag holds the card row's view holder, and the length tag
                    // holds the CVV length the card needs.
                    val viewHolder = view.tag as CardBindingViewHolder
                    val length = view.getTag(R.string.length) as Int?
                    val cvvEnteredLength = viewHolder.adapterCardBinding.editTextCvv.text.toString().length
                    val expiryDate = viewHolder.adapterCardBinding.editTextExpiry.text.toString()
                    // Expiry is checked only when cardValidation.validate() returns true. Otherwise the
                    // CVV length check is the only gate.
                    if (methodListAdapter?.getCardValidation()?.validate() == true) {
                        val chunks = expiryDate.split("/")
                        if (chunks.size == 2) {
                            // Years are compared as two digits: the typed year against the last
                            // two digits of the current year, and a smaller year fails. In the
                            // same year, a month below the current one fails; Calendar.MONTH
                            // counts from zero, hence the +1. Text that is not digits makes toInt
                            // throw NumberFormatException.
                            val year: Int = chunks[1].toInt()
                            val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR).toString().substring(2, 4).toInt()
                            if (year < currentYear) {
                                viewHolder.adapterCardBinding.textinputExpiry.error = view.resources.getString(R.string.title_expiry_should_valid_error)
                                return
                            }

                            if (year == currentYear) {
                                val month: Int = chunks[0].toInt()
                                if (month < Calendar.getInstance().get(Calendar.MONTH) + 1) {
                                    viewHolder.adapterCardBinding.textinputExpiry.error = view.resources.getString(R.string.title_expiry_should_valid_error)
                                    return
                                }
                            }
                        } else {
                            viewHolder.adapterCardBinding.textinputExpiry.error = view.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                    }

                    // A missing length tag is null and never equals the typed length, so the CVV
                    // error shows.
                    if (length != cvvEnteredLength) {
                        viewHolder.adapterCardBinding.textinputCvv.error = view.resources.getString(R.string.title_cvv_should_valid_error)
                        return
                    }

                    // paymentMethod is set before startPayment, which reads it to pick the amount
                    // and the payload builder.
                    paymentMethod = "CARD"
                    loadCheckoutDetails()
                    if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                        SugarDialogFragment.show2(this, resources.getString(R.string.title_move_to_razor_pay))
                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                                // Continue without the applied offer
                                getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt
                                getCart()?.payment_mode?.data?.offerId = ""
                                // Clearing razorpay_offers makes startPayment read the invoice
                                // total just restored, e.g. 1000 instead of 900. It also stops
                                // later taps from showing this dialog again.
                                getCart()?.payment_mode?.razorpay_offers = null
                                getCart()?.invoice?.discount_code = null
                                // Removes the preferred section, which sits at index 0 while an
                                // offer is active.
                                methodListAdapter?.methods?.removeAt(0)
                                methodListAdapter?.notifyDataSetChanged()
                                startPayment()
                            }
                        }, resources.getString(R.string.title_ok))

                        SugarDialogFragment.setOkButton(
                            CloseDialogListenerCard(), resources.getString(
                                R.string.title_cancel
                            )
                        )
                    } else {
                        startPayment()
                    }
                } else if (methodType == 11) {
                    // Preferred-card row. It runs the same expiry and CVV checks against its own
                    // inputs, but shows no offer dialog.
                    val cardPreferredHolder = view.tag as PreferredCardViewHolder
                    val length = view.getTag(R.string.length) as Int?
                    val cvvEnteredLength = cardPreferredHolder.adapterPreferredCardBinding.cvvInput.text.toString().length
                    val expiryDate = cardPreferredHolder.adapterPreferredCardBinding.expiryDateInput.text.toString()
                    if (methodListAdapter?.getCardValidation()?.validate() == true) {
                        val chunks = expiryDate.split("/")
                        if (chunks.size == 2) {
                            val year: Int = chunks[1].toInt()
                            val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR).toString().substring(2, 4).toInt()
                            if (year < currentYear) {
                                cardPreferredHolder.adapterPreferredCardBinding.textinputExpiryPreferred.error = view.resources.getString(R.string.title_expiry_should_valid_error)
                                return
                            }

                            if (year == currentYear) {
                                val month: Int = chunks[0].toInt()
                                if (month < Calendar.getInstance().get(Calendar.MONTH) + 1) {
                                    cardPreferredHolder.adapterPreferredCardBinding.textinputExpiryPreferred.error = view.resources.getString(R.string.title_expiry_should_valid_error)
                                    return
                                }
                            }
                        } else {
                            cardPreferredHolder.adapterPreferredCardBinding.textinputExpiryPreferred.error = view.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                    }
                    if (length != cvvEnteredLength) {
                        cardPreferredHolder.adapterPreferredCardBinding.textinputCvvPreferred.error = view.resources.getString(R.string.title_cvv_should_valid_error)
                        return
                    }

                    paymentMethod = "PREFERRED_CARD"
                    // Preferred-card values come from other PaymentViewModel fields, read by
                    // loadCardDetails.
                    loadCardDetails()
                    startPayment()
                }
            }
            R.id.button_pay -> {
                val expandbleList: RecyclerView = findViewById(R.id.expandble_listview_methods)
                val methodListAdapter = expandbleList.adapter as? MethodListAdapter
                // When upiValidation.validate() is not true, the tap does nothing and no error is set
                // here.
                if (methodListAdapter?.getUpiValidation()?.validate() == true) {
                    // Runs only after upiValidation passes. loadHeaderText copies the typed
                    // address that startUpiVpaPayment sends.
                    paymentMethod = "VPA"
                    loadHeaderText()
                    startPayment()
                }
            }
            R.id.button_continue_save_card -> {
                // Saved-card payment: the tapped card's row supplies the token, and
                // loadSelectedOffer supplies the CVV.
                paymentMethod = "AVAILABLE"
                selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                loadSelectedOffer()
                if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                    SugarDialogFragment.show2(this, resources.getString(R.string.title_move_to_razor_pay))
                    SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismiss()
                            // Continue without the applied offer
                            getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt
                            getCart()?.payment_mode?.data?.offerId = ""
                            getCart()?.payment_mode?.razorpay_offers = null
                            getCart()?.invoice?.discount_code = null
                            getMethodListAdapter()?.methods?.removeAt(0)
                            getMethodListAdapter()?.notifyDataSetChanged()
                            startPayment()
                        }
                    }, resources.getString(R.string.title_ok))

                    SugarDialogFragment.setOkButton(CloseDialogListenerAvailable(),
                        resources.getString(R.string.title_cancel))
                } else {
                    startPayment()
                }
            }
            R.id.child_layout_upi -> {
                methodType = view.getTag(R.string.tag_method) as? Int
                // 2 is the regular UPI app row. 10 is the preferred UPI row, which skips the offer
                // dialog.
                if (methodType == 2) {
                    paymentMethod = "UPI"
                    selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                        SugarDialogFragment.show2(this, resources.getString(R.string.title_move_to_razor_pay))
                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                                // Continue without the applied offer
                                getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt

                                getCart()?.payment_mode?.data?.offerId = ""
                                getCart()?.payment_mode?.razorpay_offers = null
                                getCart()?.invoice?.discount_code = null
                                getMethodListAdapter()?.methods?.removeAt(0)
                                getMethodListAdapter()?.notifyDataSetChanged()
                                startPayment()
                            }
                        }, resources.getString(R.string.title_ok))

                        SugarDialogFragment.setOkButton(CloseDialogListenerUpi(),
                            resources.getString(R.string.title_cancel))
                    } else {
                        startPayment()
                    }
                } else if (methodType == 10) {
                    paymentMethod = "PREFERRED_UPI"
                    selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    startPayment()
                }
            }
            R.id.child_layout_wallet -> {
                methodType = view.getTag(R.string.tag_method) as? Int
                if (methodType == 4) {
                    selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    // A paytm wallet row uses the Paytm SDK through placeOrder instead of a
                    // Razorpay draft order, also when reached through the offer dialog.
                    if (selectedMethod?.walletKey == "paytm") {
                        paymentMethod = "PAYTM"
                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show2(
                                this,
                                resources.getString(R.string.title_move_to_razor_pay)
                            )
                            SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    // Continue without the applied offer
                                    getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt
                                    getCart()?.payment_mode?.data?.offerId = ""
                                    getCart()?.payment_mode?.razorpay_offers = null
                                    getCart()?.invoice?.discount_code = null
                                    getMethodListAdapter()?.methods?.removeAt(0)
                                    getMethodListAdapter()?.notifyDataSetChanged()
                                    placeOrder()
                                }
                            }, resources.getString(R.string.title_ok))
                            SugarDialogFragment.setOkButton(
                                CloseDialogListenerPaytm(), resources.getString(
                                    R.string.title_cancel
                                )
                            )
                        } else {
                            placeOrder()
                        }
                    } else {
                        paymentMethod = "WALLET"
                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show2(
                                this,
                                resources.getString(R.string.title_move_to_razor_pay)
                            )
                            SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    // Continue without the applied offer
                                    getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt
                                    getCart()?.payment_mode?.data?.offerId = ""
                                    getCart()?.payment_mode?.razorpay_offers = null
                                    getCart()?.invoice?.discount_code = null
                                    getMethodListAdapter()?.methods?.removeAt(0)
                                    getMethodListAdapter()?.notifyDataSetChanged()
                                    startPayment()
                                }
                            }, resources.getString(R.string.title_ok))

                            SugarDialogFragment.setOkButton(CloseDialogListenerWallet(),
                                resources.getString(R.string.title_cancel))
                        } else {
                            startPayment()
                        }
                    }
                } else if (methodType == 12) {
                    // Preferred wallet row: paytm goes through placeOrder and any other wallet
                    // through startPayment, with no offer dialog.
                    selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    if (selectedMethod?.walletKey == "paytm") {
                        paymentMethod = "PAYTM"
                        placeOrder()
                    } else {
                        paymentMethod = "PREFERRED_WALLET"
                        startPayment()
                    }
                }
            }
            R.id.child_layout_net_banking -> {
                methodType = view.getTag(R.string.tag_method) as? Int
                if (methodType == 5) {
                    // Only the View More row carries this tag. Bank rows fall through to payment.
                    val viewMore = (view.getTag(R.string.tag_view_more) as String?)?.trim()

                    if (viewMore.equals("View More")) {
                        // intent.extras returns a copy, so adding the bank list does not change
                        // this activity's intent. With no extras, null is passed to openNetBanking
                        // and the list is not sent.
                        val bundle = intent.extras
                        if (bankList != null && bundle != null) {
                            bundle.putParcelableArrayList(Constants.Bundle.bankList, bankList)
                        }
                        Navigator.openNetBanking(this,bundle)

                    } else {
                        paymentMethod = "NET BANKING"
                        selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show2(this, resources.getString(R.string.title_move_to_razor_pay))
                            SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    // Continue without the applied offer
                                    getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt
                                    getCart()?.payment_mode?.data?.offerId = ""
                                    getCart()?.payment_mode?.razorpay_offers = null
                                    getCart()?.invoice?.discount_code = null
                                    getMethodListAdapter()?.methods?.removeAt(0)
                                    getMethodListAdapter()?.notifyDataSetChanged()
                                    startPayment()
                                }
                            }, resources.getString(R.string.title_ok))
                            SugarDialogFragment.setOkButton(
                                CloseDialogListenerNetBanking(), resources.getString(
                                    R.string.title_cancel
                                )
                            )
                        } else {
                            startPayment()
                        }
                    }
                } else if (methodType == 13) {
                    // Preferred bank row, paid without the offer dialog.
                    paymentMethod = "PREFERRED_NET_BANKING"
                    selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    startPayment()
                }
            }
            R.id.main_methods, R.id.main_methods_preferred -> {
                val expandbleList: RecyclerView = findViewById(R.id.expandble_listview_methods)
                val methodListAdapter = expandbleList.adapter as? MethodListAdapter
                // Section header tap: reports payment-intent analytics and opens the tapped
                // section by its id tag. A missing id tag makes the Int cast throw.
                val payType: String? = view.getTag(R.string.tag_payment_type) as String?
                val paymentMode: String? = view.getTag(R.string.tag_payment_mode) as String?
                AnalyticsTracker2.sendPaymentIntent(this, payType, paymentMode)
                methodListAdapter?.setSelectedMethodId(view.getTag(R.string.tag_method_id) as Int)
                methodListAdapter?.notifyDataSetChanged()
            }
            R.id.button_continue_cod -> {
                selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                // COD goes to placeCodOrder, after the offer dialog when an offer is active.
                if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                    SugarDialogFragment.show2(this, resources.getString(R.string.title_move_to_razor_pay))
                    SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismiss()
                            // Continue without the applied offer
                            getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt
                            getCart()?.payment_mode?.data?.offerId = ""
                            getCart()?.payment_mode?.razorpay_offers = null
                            getCart()?.invoice?.discount_code = null
                            getMethodListAdapter()?.methods?.removeAt(0)
                            getMethodListAdapter()?.notifyDataSetChanged()
                            placeCodOrder()
                        }
                    }, resources.getString(R.string.title_ok))

                    SugarDialogFragment.setOkButton(CloseDialogListenerCod(),
                        resources.getString(R.string.title_cancel))
                } else {
                    placeCodOrder()
                }
            }
            R.id.child_layout_available -> {
                // Expands the tapped row's expandable layout and reports payment-intent analytics.
                val expandableLayout = view.findViewById<ExpandableLayout>(R.id.expandable_layout)
                expandableLayout?.expand(true)
                val payType: String? = view.getTag(R.string.tag_payment_type) as String?
                val paymentMode: String? = view.getTag(R.string.tag_payment_mode) as String?
                AnalyticsTracker2.sendPaymentIntent(this, payType, paymentMode)
            }
        }
    }

    /**
     * Sets up the toolbar and starts an app update check that reports back through this activity.
     * It then reads the intent extras before loadPaymentMethods, because the method list built
     * later reads the cart and pincode data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_razor_pay_new)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "Payment Methods"
        val appUpdateChecker = AppUpdateChecker.builder(this)
        appUpdateChecker.setOnUpdateNeededListener(this)
        appUpdateChecker.buildAndCheck()
        readIntentExtras()
        loadPaymentMethods()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        // The toolbar's up button behaves like back.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    override fun onMethodSelected(adapter: SavedCardsAdapter, paymentMethod: ChildrensForMethods?) {
        // Passes the chosen card's token to loadSavedCards, together with the adapter to refresh.
        loadSavedCards(paymentMethod?.token, adapter)
    }

    override fun onFailure() {
    }

    /**
     * Called from the card-fetch success callback before handlePaymentMethods runs.
     */
    fun setItems(items: ArrayList<Items>?) {
        this.items = items
    }

    /**
     * Pays by net banking with the bank code from the tapped row. A View More row has no bankKey,
     * but onClick opens the full list for that row instead of paying.
     */
    fun startNetBankingPayment(responBody: RazorpayDraftOrderResbody?) {
        try {
            val `object` = JSONObject()
            `object`.put("currency", "INR")
            val finalPrice = responBody?.invoice?.total
            // Amount is sent in paise
            val subscriptionAmount = finalPrice?.let { (it.toDouble() * 100).roundToInt() }
            val value: String = subscriptionAmount.toString()
            `object`.put("amount", value.trim())
            val orderID: String? = responBody?.orderId
            `object`.put("order_id", orderID)
            val response: UserObject? = SugarPreferences.getUserObject(this@RazorPayActivityNew)
            `object`.put("email", response?.email)
            `object`.put("contact", address?.phone)
            `object`.put("method", "netbanking")
            `object`.put("bank", selectedMethod?.bankKey)
            val payload: String = Gson().toJson(`object`)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, responBody?.razorpay_customer_id)
            Navigator.openRazorPayWebView(
                this@RazorPayActivityNew, bundle,
                paymentMethod, Constants.RazorPay.requestCode,
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
