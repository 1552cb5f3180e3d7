package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.UserDataResbody
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_razor_pay_new.*
import org.json.JSONObject
import kotlin.math.roundToInt

class RazorPayActivityNew : AppCompatActivity(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener, RazorPayCallback,
    AppUpdateChecker.UpdateNeededListener {
    private var address: Address? = null
    private var selectedMethod: ChildrensForMethods? = null
    private var paymentMethod: String? = null
    private var items: ArrayList<Items>? = null

    /**
     * Both view models are scoped to this activity and survive configuration changes.
     */
    val viewModelLazy: SavePaymentMethodsViewModel by viewModels()
    private val controllerDelegate: PaymentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_razor_pay_new)
        setSupportActionBar(toolbar)
        supportActionBar?.v(false)
        supportActionBar?.t(true)
        supportActionBar?.u(true)
        toolbar.title = "Payment Methods"
        val appUpdateChecker = AppUpdateChecker.builder(this)
        appUpdateChecker.setOnUpdateNeededListener(this)
        appUpdateChecker.buildAndCheck()
        readIntentExtras()
        loadPaymentMethods()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        // Returning false leaves other menu items to the default handling.
        return false
    }

    override fun onMethodSelected(adapter: SavedCardsAdapter?, paymentMethod: ChildrensForMethods?) {
        loadSavedCards(paymentMethod?.token, adapter)
    }

    override fun onFailure() {
    }

    fun setItems(items: ArrayList<Items>?) {
        this.items = items
    }

    fun startNetBankingPayment(responBody: RazorpayDraftOrderResbody?) {
        try {
            val `object` = JSONObject()
            `object`.put("currency", "INR")
            val finalPrice = responBody?.invoice?.total
            // Amount is sent in paise
            val subscriptionAmount = finalPrice?.let { (it.toDouble() * 100).roundToInt() }
            // If the total is null, this becomes the string "null" and is sent as the amount.
            val value: String = subscriptionAmount.toString()
            `object`.put("amount", value.trim())
            val orderID: String? = responBody?.orderId
            // JSONObject.put with a null value drops the key, so a missing order id, email, phone
            // or bank key leaves that field out of the payload.
            `object`.put("order_id", orderID)
            val response: UserDataResbody? = SugarPreferences.getUserObject(this@RazorPayActivityNew)
            `object`.put("email", response?.email)
            `object`.put("contact", address?.phone)
            `object`.put("method", "netbanking")
            `object`.put("bank", selectedMethod?.bankKey)
            val payload: String = Gson().toJson(`object`)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload)
            bundle.putString(Constants.Bundle.customer_Id, responBody?.razorpay_customer_id)
            // The activity's paymentMethod field is passed here, not selectedMethod.
            Navigator.openRazorPayWebView(
                this@RazorPayActivityNew, bundle,
                paymentMethod, Constants.RazorPay.requestCode,
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
