package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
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
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.gson.Gson
import com.razorpay.ApplicationDetails
import com.razorpay.BaseRazorpay
import org.json.JSONException
import org.json.JSONObject

class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, RazorPayCallback, AppUpdateChecker.UpdateNeededListener {
    private var paymentMethod: String? = null
    private var methodType: String? = null
    private var cvv: String? = null
    private var methods: ArrayList<Method>? = null
    private var address: Address? = null
    private var items: ArrayList<Items>? = null
    private var pincodeResponse: PincodeVerifyResponse? = null
    private var cart: Cart? = null
    private var selectedMethod2: ChildrensForMethods? = null
    private var androidVersion: Int? = null

    private fun getUpiAppsExcluding(newStratergy: String?, ignoreApp: String?): ArrayList<ChildrensForMethods>? {
        var upiApps = BaseRazorpay.getAppsWhichSupportUpi(this)
        // If the returned list is not an ArrayList, the cast gives null and the method returns
        // null.
        var al = upiApps as? ArrayList<ApplicationDetails>
        var lis2: ArrayList<ApplicationDetails>? = null
        if (al != null) {
            val lis = ArrayList<ApplicationDetails>()
            for (i in al) {
                // App names are compared ignoring case, so one excluded name removes every app
                // with that name.
                if (!i.appName.equals(ignoreApp, ignoreCase = true)) {
                    lis.add(i)
                }
            }
            lis2 = lis
        }
        var lis3: ArrayList<ChildrensForMethods>? = null
        // Returns null rather than an empty list when no UPI app is left.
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

    private fun parseWalletOptions(j: JSONObject, oosStratergy: String?, oosBnName: String?): ArrayList<ChildrensForMethods> {
        val jsonObject = j.getJSONObject("wallet")
        println("Wallet Json : $jsonObject")
        val keys = jsonObject.keys()
        var mArrList = ArrayList<ChildrensForMethods>()
        // Paytm is always offered first, whether or not the wallet JSON lists it, unless it is the
        // name removed below.
        val childrensForMethods = ChildrensForMethods(null, null, null, null, null, "paytm", null, null, null)
        mArrList.add(childrensForMethods)
        while (keys.hasNext()) {
            val nutt = keys.next().toString()
            try {
                // A value that is not a boolean throws JSONException; that wallet is logged and
                // skipped, and the rest are still read.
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
        // Filtering only happens when both the strategy and the name are given; the name must
        // match the wallet key exactly, case included.
        if (oosStratergy != null && oosBnName != null) {
            mArrListCopy = ArrayList()
            for (list in mArrList) {
                if (!list.walletKey.equals(oosBnName)) {
                    mArrListCopy.add(list)
                }
            }
        }
        if (mArrListCopy != null) {
            mArrList = mArrListCopy
        }
        // Well-known wallets are listed first, all others after them
        val popularApp = ArrayList<ChildrensForMethods>()
        val nonPopularApp = ArrayList<ChildrensForMethods>()
        for (list in mArrList) {
            val walletBnName = list.walletKey?.trim()
            // The key is trimmed but compared case-sensitively. Each group keeps its original
            // order, so the result is the listed wallets in input order, then all others.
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

    private fun readIntentExtras() {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // If the intent has no extras, these fields stay null.
                address = bundle.getParcelable(Constants.Bundle.selectAddress)
                cart = bundle.getParcelable(Constants.Bundle.cart)
                pincodeResponse = bundle.getParcelable(Constants.Bundle.PIN_CODE_RESPONSE)
            }
        }
    }

    private fun placeCodOrder() {
        trackCheckout(cart, "new", "cod")
        // With Razorpay offers on, the amount is the coupon-removed amount; otherwise it is the
        // invoice total.
        val amount = if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers == true) cart?.payment_mode?.removed_coupon_amt?.toDouble()
        else cart?.invoice?.total?.toDouble()
        // A zero amount goes to the free-order flow and no draft order is sent. A null amount is
        // not 0.0 and goes on to the COD order.
        if (amount == 0.0) {
            placeFreeOrder()
            return
        }
        val userObj = SugarPreferences.getUserObject(this)
        // The shared payment type must be set before the DraftOrder is built, because the order
        // reads it back from there.
        Constants.PaymentType.paymentType = Constants.PaymentType.COD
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
                val service = getPaymentService(this@RazorPayActivityNew)
                val observable = service.placeDraftOrder(placeOrder)
                observable?.observe(this@RazorPayActivityNew, object : SugarBlockingUiNetworkObserver<PlacedOrderDetailResponse?, RefreshTokenMainRespone?>(this@RazorPayActivityNew, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        /* Track Purchase Complete, Purchase With Amount */
                        AnalyticsTracker3.logPurchaseCompleted(this@RazorPayActivityNew)
                        AnalyticsTracker2.sendPurchaseCompleted(this@RazorPayActivityNew)
                        // Each analytics call has its own try, so a failure in one, such as the
                        // cast when total_price is null or not a Double, does not stop the others
                        // or the navigation below.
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
                        // The gateway is set to "cod" before the response is handed to the
                        // order-placed screen.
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
     * Any exception while building the options is only printed, and the payment screen is not
     * opened.
     */
    private fun openRazorpayWallet(body: RazorpayDraftOrderResbody?) {
        try {
            val options = JSONObject()
            options.put("currency", "INR")
            val rzpCustomerID = body?.razorpay_customer_id
            // Razorpay takes the amount in the smallest currency unit, so the rupee total is
            // multiplied by 100 and truncated to an integer, e.g. 499.5 becomes 49950.
            options.put("amount", body?.invoice?.total?.toString()?.let { (it.toDouble() * 100).toInt() }.toString().trim().toString())
            options.put("order_id", body?.orderId)
            val userObj = SugarPreferences.getUserObject(this)
            options.put("email", userObj?.email)
            options.put("contact", address?.phone)
            options.put("method", "wallet")
            options.put("wallet", selectedMethod2?.walletKey)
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
}
