/*
 * Runs a Razorpay payment inside this screen's web view and reports the outcome. onCreate attaches
 * Razorpay to the layout's web view and then reads the intent extras: the method name is mapped to
 * a gateway key, and the JSON payload is validated and, if valid, submitted. On success,
 * Razorpay's order id, payment id and signature go to the server for verification along with the
 * session token captured earlier. The verified order then opens the order-placed screen with the
 * gateway key attached. On failure, the error JSON decides between a toast and returning the offer
 * error and method to the caller, before finishing.
 */
package com.app.sugarcosmetics.razorpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayVerifySignatureResbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.gson.Gson
import com.razorpay.BaseRazorpay
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.razorpay.Razorpay

import org.json.JSONObject

class RazorPayWebViewActivity : AppCompatActivity(),
    PaymentResultWithDataListener {

    /**
     * Created in onCreate before any argument is read; later calls reach it through null-safe
     * access.
     */
    private var razorpay: Razorpay? = null

    /**
     * Read while the arguments load, before submission, and sent with the signature during
     * verification.
     */
    private var sessionId: String? = null

    private var paymentMethod: String? = null

    /**
     * Razorpay method key derived from paymentMethod; stays null for any name not listed below and
     * is copied onto the verified order.
     */
    private var paymentGateway: String?= null

    private val paymentViewModel: PaymentViewModel by lazy { ViewModelProviders.of(this)[PaymentViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_razor_pay_web_view)
        razorpay = Razorpay(this)
        // The web view must be set before submit, which runs during loadPaymentArguments right
        // after this line.
        razorpay?.setWebView(findViewById(R.id.payment_webview))
        loadPaymentArguments()
    }

    private fun loadPaymentArguments() {
        if (intent != null) {
            this.intent?.extras?.let {
                paymentMethod = it.getString("method")
                println("Method : $paymentMethod")
                // Map the selected payment method to the Razorpay method key
                when(paymentMethod){
                    "NET BANKING" ->{
                        paymentGateway = "nb"
                    }
                    "WALLET" ->{
                        paymentGateway = "wallet"
                    }
                    "CARD" ->{
                        paymentGateway = "card"
                    }
                    "UPI" ->{
                        paymentGateway = "upi"
                    }
                    "PAYTM", "VPA" ->{
                        paymentGateway = "upi"
                    }
                    "AVAILABLE"->{
                        paymentGateway = "card"
                    }
                }
                // This extra carries the JSON text of the fields Razorpay validates and then
                // submits.
                val payloadString = it.getString(Constants.Bundle.payload)
                val payload: JSONObject = Gson().fromJson(payloadString, JSONObject::class.java)
                // Kept for onPaymentSuccess, which sends it along with the payment signature.
                sessionId = SessionManager.getSessionToken()
                validatePaymentFields(payload)
            }
        }
    }

    private fun verifyPaymentSignature(body: RazorpayVerifySignatureResbody) {
        // The handler is captured as handler so the blocking observer can use it; the request
        // itself is issued inside execute.
        object : SugarHttpHandler() {
            override fun execute() {
                val handler = this
                paymentViewModel.verifyRazorpaySignature(body)?.observe(
                    this@RazorPayWebViewActivity,
                    object :
                        SugarBlockingUiNetworkObserver<PlacedOrderDetailResponse, RefreshTokenMainRespone>(
                            this@RazorPayWebViewActivity, handler
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // Writes the gateway key onto the server's order before it is
                            // forwarded; for example, NET BANKING gives "nb".
                            response?.resbody?.gateway = paymentGateway
                            val bundle = Bundle()
                            bundle.putParcelable(
                                Constants.Bundle.placedOrder,
                                response
                            )
                            // The verified response travels in the bundle under
                            // Constants.Bundle.placedOrder.
                            Navigator.openOrderPlaced(this@RazorPayWebViewActivity, bundle)

                        }
                    })
            }
        }.start()
    }

    private fun validatePaymentFields(payload: JSONObject) {
        try {
            if (razorpay != null) {
                // submit is called only from the success callback, so fields that fail validation
                // are never submitted. On error, only the description entry is shown; a map
                // without one shows nothing.
                razorpay?.validateFields(payload, object : BaseRazorpay.ValidationListener {
                    override fun onValidationSuccess() {
                        if (razorpay != null) razorpay?.submit(payload, this@RazorPayWebViewActivity)
                    }

                    override fun onValidationError(p0: MutableMap<String, String>?) {
                        val description = p0?.get("description")
                        if (description != null) {
                            SugarToast(this@RazorPayWebViewActivity).showMessage(description)
                        }
                    }
                })
            }
        } catch (e: Exception) {
            // Exceptions from validation or submission are only logged, and the screen stays open.
            e.printStackTrace()
        }
    }

    /**
     * Any of orderId, paymentId or signature may be null here; they are passed as-is with the
     * stored session token.
     */
    override fun onPaymentSuccess(p0: String?, data: PaymentData?) {
        verifyPaymentSignature(
            RazorpayVerifySignatureResbody(
                data?.orderId,
                data?.paymentId,
                data?.signature,
                sessionId
            )
        )
    }

    /**
     * p1 is parsed as JSON holding an error object with code and description. Codes other than the
     * three listed leave the screen open with no message.
     */
    override fun onPaymentError(errorCode: Int, p1: String?, p2: PaymentData?) {
        try {
            val jsonObject = JSONObject(p1)
            val error = jsonObject.getJSONObject("error")
            val code = error.getString("code")
            val description = error.getString("description")
            when(code){
                "BAD_REQUEST_ERROR" ->{
                    // Only this exact text returns RESULT_OK carrying the offer error and the
                    // method, for example "CARD". Any other BAD_REQUEST_ERROR is just shown as a
                    // toast.
                    if(description != null && description == "Offer not applicable on selected issuer"){
                        intent.putExtra(Constants.RazorPay.error, Constants.RazorPay.razorPayOfferError)
                        intent.putExtra(Constants.RazorPay.method,paymentMethod)
                        setResult(Activity.RESULT_OK, intent)
                    } else{
                        SugarToast(this).showMessage(description)
                    }
                    finish()
                }
                "GATEWAY_ERROR" ->{
                    SugarToast(this).showMessage(description)
                    finish()
                }
                "SERVER_ERROR" ->{
                    SugarToast(this).showMessage(description)
                    finish()
                }
            }
        } catch (e: Exception) {
            // Reached when p1 is not JSON or lacks error, code or description. The raw text is
            // shown if it is not blank, and the screen always finishes.
            e.printStackTrace()
            if (!p1.isNullOrBlank()) {
                SugarToast(this).showMessage(p1)
            }
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed to Razorpay as well as to the base class.
        razorpay?.onActivityResult(requestCode, resultCode, data)
    }

}
