package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.paymentscreen.PaymentScreenViewmodel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.gson.Gson
import com.razorpay.Razorpay
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.roundToInt

// Razorpay payment screen: builds card and UPI payment payloads, loads saved cards
// and lists the net-banking banks.
class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    RazorPayCallback, AppUpdateChecker.UpdateNeededListener {
    private var cardNumber:String?=null
    private var cardHolderName:String?=null
    private var orderId:String?=null
    private var cvv:String?=null
    private var cardExpiryMonth:String?=null
    private var cardExpiryYear:String?=null
    private var razorpay: Razorpay? = null
    private var items: ArrayList<Items>?=null
    private var cardsAdapter: MethodListAdapter?=null
    private var address: Address?=null
    private var cart: Cart?=null
    private var pincodeResponse: PincodeVerifyResponse?=null
    private var selectedMethod: ChildrensForMethods?=null
    private var methodType: Int?=null
    private var paymentMethod:String?=null
    private var bankList: ArrayList<ChildrensForMethods>?=null
    private var methods: ArrayList<Method>?=null
    private var codMessage: String? = null
    private var retryCount: Int? = null
    private var extras: HashMap<*, *>?=null
    private var attemptCount:Int?=1

    val savePaymentMethodsViewModel by lazy { ViewModelProvider(this).get(SavePaymentMethodsViewModel::class.java)}

    private val paymentScreenViewmodel by lazy { ViewModelProvider(this).get(PaymentScreenViewmodel::class.java)}
    private var headerText: String? = null

    private fun isCodAvailable(
        response: PincodeVerifyResponse?,
        cart: Cart?
    ): Boolean {
        val pincodeAvailable = response?.resbody?.pincode_cod == 1
        // True only when the COD threshold string is non-blank and the invoice total is at or
        // below it, e.g. threshold "2000" with total "1500.00"; a blank or missing threshold gives
        // false.
        val amountThresholdAvailable =
            cart?.cartAmountThreshold?.cod?.trim()?.isNotEmpty() == true && cart?.cartAmountThreshold?.cod?.trim()
                ?.toDouble()?.let {
                    (cart?.invoice?.total?.trim()?.toDouble() as Double) <= it
                } ?: false
        val codPaymentOptionAvailable =
            cart!=null && cart.paymentOption?.cod!=null && cart.paymentOption?.cod == true
        // COD needs all three: pincode flag equal to 1, total within threshold, and the cart's COD
        // option exactly true.
        return pincodeAvailable && amountThresholdAvailable && codPaymentOptionAvailable
    }

    private fun startCardPayment(resbody: RazorpayDraftOrderResbody?) {
        try {

            val options = JSONObject()
            options.put("currency", "INR")
            // Amount goes out in paise, rounded rather than truncated so float error cannot drop a
            // paisa: "499.50" gives 49950.
            val total = (resbody?.invoice?.total?.toDouble()?.times(100))?.roundToInt()
            options.put("amount",total.toString().trim()) //pass amount in currency subunits. for 100 rupees, you should pass 100*100
            options.put("order_id", resbody?.orderId)
            val user = SugarPreferences.getUserObject(this)
            options.put("email", user?.email)
            options.put("contact", address?.phone)
            options.put("customer_id", resbody?.razorpay_customer_id)


            //card payment
            options.put("token", selectedMethod?.token)
            // With a saved-card token set, the CVV is the only card detail sent.
            options.put("method","card")
            options.put("card[cvv]",cvv)
            val payload = Gson().toJson(options)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            // The customer id travels in the bundle as well as inside the payload.
            bundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            Navigator.openRazorPayWebView(
                this, bundle, paymentMethod,
                Constants.RazorPay.requestCode
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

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
        // Intent flow hands payment to the UPI app chosen by package name below, not a VPA collect
        // request.
        options.put("_[flow]","intent")
            options.put("upi_app_package_name",selectedMethod?.packageName)
            // These arrays only order the apps Razorpay lists; they do not restrict which apps can
            // pay.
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

    private fun loadSavedCards(encryptedCustomerId: String, cardsAdapter: SavedCardsAdapter?) {
        object : SugarHttpHandler() {
            override fun execute() {
                // The response items are mapped to token, last4 and network, which is all the card
                // rows use.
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
                            var list: List<ChildrensForMethods>? = response?.resbody?.items?.map {
                                ChildrensForMethods(token = it.token, last4 = it.card?.last4, network = it.card?.network)
                            }
                            val savedCards = list as? ArrayList<ChildrensForMethods>
                            // Clearing first means each load replaces the shown cards instead of
                            // appending to them; if the cast yields null the list is left empty.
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
        // The VPA typed by the user is sent as-is; this flow names no UPI app.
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

    @Throws(JSONException::class)
    private fun parseNetbankingBanks(
        bankData: JSONObject?,
        firstKey: String?,
        secondKey: String?
    ): ArrayList<ChildrensForMethods>? {
        // Throws when bankData is null or has no "netbanking" object; its keys are bank codes and
        // its values bank names.
        val netbanking: JSONObject = bankData?.getJSONObject("netbanking")!!
        val bankCodes: Iterator<*> = netbanking.keys()
        // The field is replaced on each call, so banks from an earlier parse never carry over.
        bankList = ArrayList()

        //parsing banks
        while (bankCodes.hasNext()) {
            val bankCode = bankCodes.next()?.toString()
            // A bank entry that fails to read is logged and skipped; the remaining banks are still
            // parsed.
            try {
                val bankName: String = netbanking.getString(bankCode)
                val bankListItem = ChildrensForMethods(
                    bankName = bankName,
                    bankKey = bankCode)
                bankList?.add(bankListItem)
            } catch (e: JSONException) {
                Log.d("Reading Banks List", "" + e.message)
            }
        }

        //removing the bank whose key is secondKey
        if (firstKey!=null && secondKey!=null) {
            bankList = bankList?.filter {
                !it.bankKey.equals(secondKey)
            } as ArrayList<ChildrensForMethods>?
        }

        //keeping the popular banks and adding view more
        var popularBanks: ArrayList<ChildrensForMethods>? = null
        // Only these five codes are kept, in the order the response's keys iterate; the bankList
        // field still holds every parsed bank.
        popularBanks = bankList?.filter {
            it.bankKey?.trim().equals("HDFC") || it.bankKey?.trim().equals("SBIN") ||
                    it.bankKey?.trim().equals("YESB") || it.bankKey?.trim().equals("ICIC") ||
                    it.bankKey?.trim().equals("BKID")
        } as? ArrayList<ChildrensForMethods>
        // A "view more" entry with a null bankKey is always appended last, so a null key marks it
        // apart from real banks.
        popularBanks?.add(ChildrensForMethods(bankName = getString(R.string.title_view_more),bankKey = null))
        return popularBanks
    }

}
