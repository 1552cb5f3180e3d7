package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.firebase.RemoteConfigHelper
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.User
import com.app.sugarcosmetics.navigation.Navigator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.razorpay.ApplicationDetails
import com.razorpay.BaseRazorpay
import com.razorpay.Razorpay
import org.json.JSONObject

class RazorPayActivityNew : AppCompatActivity(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener, RazorPayCallback,
    RemoteConfigHelper.UpdateNeededListener {
    private var address: Address? = null
    private var cart: Cart? = null
    private var paymentMethod: String? = null
    private var razorpay: Razorpay? = null
    private var cardHolderName: String? = null
    private var cardNumber: String? = null
    private var cardExpiryMonth: String? = null
    private var cardExpiryYear: String? = null
    private var cvv: String? = null
    private var extras: HashMap<*, *>? = null
    private var orderId: String? = null
    private var items: ArrayList<Items>? = null
    private var cardsAdapter: MethodListAdapter? = null
    private var attemptCount: Int? = 1
    private var codMessage: String? = null
    private var retryCount: Int? = null
    private var headerText: String? = null
    private var pincodeResponse: PincodeVerifyResponse? = null
    private var methods: ArrayList<Method>? = null

    /**
     * Rebuilds the payment method list from scratch on every call, so earlier entries never carry
     * over. Malformed JSON, or a missing "wallet" or "netbanking" object when that mode is
     * preferred, throws JSONException.
     */
    private fun buildPaymentMethods(jsonString: String) {
        val json = JSONObject(jsonString)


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
                    // The sub-mode is the key into the "wallet" object. A missing key throws
                    // rather than skipping the preferred wallet.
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
                        preferredWallet = Method("PREFERRED_WALLET", preferredList, 3)
                        // retryCount always equals the third Method argument of the preferred
                        // entry: 3 wallet, 4 UPI, 1 card, 2 net banking.
                        retryCount = 3
                    }
                }
                "upi" -> {
                    val upiApps =
                        BaseRazorpay.getAppsWhichSupportUpi(this) as? ArrayList<ApplicationDetails>
                    when (cart?.payment_mode?.data?.subPaymentMode?.lowercase()) {
                        "gpay", "google pay" -> {
                            // The installed app may be labelled "GPay" or "Google Pay". If both
                            // are present, "Google Pay" wins because it is assigned last. The
                            // filter below then matches the label case-insensitively.
                            val appName = upiApps?.firstOrNull { it.appName.equals("GPay") }
                            if (appName != null)
                                cart?.payment_mode?.data?.subPaymentMode = "GPay"
                            val appName2 = upiApps?.firstOrNull { it.appName.equals("Google Pay") }
                            if (appName2 != null)
                                cart?.payment_mode?.data?.subPaymentMode = "Google Pay"


                        }
                    }
                    val child = upiApps?.filter {
                        it.appName.equals(cart?.payment_mode?.data?.subPaymentMode, true)
                    }?.map {
                        println("AppName : ${it.appName}\tPackage : ${it.packageName}")
                        ChildrensForMethods(
                            methodPicked = it.packageName,
                            iconBase64 = it.iconBase64,
                            appName = it.appName
                        )
                    }
                    // With no matching installed app this is empty, and no preferred UPI entry or
                    // retryCount is set.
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
                    // getString throws if the sub-mode is not a key of "netbanking". Otherwise its
                    // value becomes the bank title.
                    preferredNetworkBank = json.getJSONObject("netbanking")
                        .getString(cart?.payment_mode?.data?.subPaymentMode)?.let {
                            Method("PREFERRED_NET_BANKING", ArrayList<ChildrensForMethods>().apply {
                                add(
                                    ChildrensForMethods(
                                        bankName = cart?.payment_mode?.data?.subPaymentMode,
                                        bankTitle = it
                                    )
                                )
                            }, 2)
                        }
                    retryCount = 2
                }
                else -> {}
            }

            // Preferred entries are added first, so they sit above saved cards and every other
            // mode.
            preferredWallet?.let { methods?.add(it) }
            preferredCard?.let { methods?.add(it) }
            preferredNetworkBank?.let { methods?.add(it) }

        }
        //*******Saved Cards*******//
        if (!cart?.payment_mode?.data?.paymentMode.equals("card_networks")) {
            if (items != null && (items?.size ?: 0) > 0) {
                val savedCardList = items?.map {
                    ChildrensForMethods(
                        cardToken = it.token,
                        lastFourCardDigit = it.card?.last4,
                        cardNetwork = it.card?.network
                    )
                }
                val saved =
                    Method("AVAILABLE", savedCardList?.let { ArrayList(it) }, 6)
                this.methods?.add(saved)
                // This becomes true only when at least one saved card was added.
                isFromPreferredSection = true
            }
        }
        //************UPI********************//
        val pickAnotherHeader = Method("PICK_ANOTHER_HEADER", null, 7)
        // The header, UPI and CARD entries are always added. Net banking, COD and wallets appear
        // only when they have content or are available.
        pickAnotherHeader.let { this.methods?.add(it) }
        // The preferred mode and sub-mode are passed so the general sections can leave out what
        // the preferred section already shows.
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
        if (!banks.isNullOrEmpty()) {
            val netBanking = Method("NET BANKING", banks, 10)
            netBanking.let { this.methods?.add(it) }
        }
        //******COD****//
        if (isCodAvailable(pincodeResponse, cart)) {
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
        // The closing entry is added only when offers apply, matching the preferred section above.
        if (razorPayOffer == true) {
            val notApplicable = Method("NOT_APPLICABLE_FOR_OTHER_MODES", null, 13)
            this.methods?.add(notApplicable)
        }
        setupMethodList(this.methods, isFromPreferredSection)
    }

    private fun startCardPayment2(resbody: RazorpayDraftOrderResbody?) {
        val options = JSONObject()
        options.put("currency", "INR")
        options.put(
            "amount",
            ((resbody?.invoice?.total)?.toDouble()?.times(100))?.toInt().toString().trim()
        )
        options.put("order_id", resbody?.orderId)
        val user: User? = SugarPreferences.getUserObject(this)
        options.put("email", user?.email)
        options.put("contact", address?.phone)
        options.put("method", "card")
        options.put("card[name]", cardHolderName)
        // Strips the display spacing, so "4111 1111 1111 1111" is sent as "4111111111111111".
        options.put("card[number]", cardNumber.toString().replace(" ", "").trim())
        options.put("card[expiry_month]", cardExpiryMonth)
        options.put("card[expiry_year]", cardExpiryYear)
        options.put("card[cvv]", cvv)
        // Only the first attempt links the customer and asks to save the card. attemptCount starts
        // at 1, so retries skip both fields.
        if (attemptCount == 1) {
            options.put("customer_id", resbody?.razorpay_customer_id)
            options.put("save", 1)
        }
        val payload = Gson()
            .toJson(options)
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.payload, payload)
        Navigator.openRazorPay(this, bundle, paymentMethod, Constants.RazorPay.requestCode)

    }


    fun showErrorDialog(message: String?) {
        // A null message shows no dialog. OK leads back to home with the cart.
        message?.let {
            SugarSingleButtonDialogFragment.showWithContent(this, it)
            SugarSingleButtonDialogFragment.setButton(
                object : SugarSingleButtonDialogFragment.OnSingleButtonClickListener {
                    override fun onClick3(view: View) {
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

    fun getRazorpay(): Razorpay? {
        return razorpay
    }

    fun getProgressDialog(): MethodListAdapter? {
        return cardsAdapter
    }

    fun getCart(): Cart? {
        return cart
    }

    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        // Each fetch replaces the previous COD message.
        codMessage = firebaseRemoteConfig.getString(Constants.FirebaseRemoteConfig.COD_MSG)
    }

}
