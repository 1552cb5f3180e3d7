/*
 * Runs the OTP entry screen of the login flow: it requests a code when the screen opens, lets the
 * user resend it after a 30-second countdown, and submits the code for verification. A code can be
 * typed and validated, or read from an SMS through the SMS User Consent flow, where a broadcast
 * receiver registered in onStart launches a consent intent whose result returns to
 * onActivityResult. Each send or resend response replaces transactionId, which verifyOtp then
 * sends with the phone number and code. The verify response type picks the next step on the
 * hosting OTPActivity: finish sign-in, choose among several customer accounts, or sign up.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.binding.OtpFragmentBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.padTwoDigits
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.login.OTPViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.regex.Matcher
import java.util.regex.Pattern

class OtpRecFragment : Fragment(), View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the timer callbacks and click setup
     * check it for null because they can run outside that window.
     */
    var binding: OtpFragmentBinding? = null
        private set
    private var validator: Validator? = null
    private var sendOtp: SendOtp? = null
    /**
     * Replaced by every successful send or resend response, so verification always uses the most
     * recent transaction.
     */
    var transactionId: String? = null
    var phoneNumber: String? = null
        private set
    private var otp: String? = null
    /**
     * Created again on each onStart and unregistered in onStop, so each visible period has its own
     * receiver instance.
     */
    lateinit var smsBroadcastReceiver: SmsRetrieverReceiver
    private var countDownTimer: CountDownTimer? = null
    val otpViewModel: OTPViewModel by lazy {
        ViewModelProviders.of(this).get(OTPViewModel::class.java)
    }
    private val intentFilter = IntentFilter()

    private fun requestPhoneNumberHint() {
        // Passing null as the sender lets a consent prompt appear for a matching SMS from any
        // number; the result arrives through the broadcast receiver rather than these empty
        // listeners.
        val task = SmsRetriever.getClient(activity as AppCompatActivity).startSmsUserConsent(null)
        task.addOnSuccessListener { }
        task.addOnFailureListener { }
    }

    /**
     * Bundles the phone number, transaction id, stored code and the customer list so the sign-in
     * screen can carry on with the already-verified session.
     */
    private fun openCustomerSelection(customerDataList: ArrayList<CustomerData>?) {
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNumber)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.otp, otp)
        bundle.putParcelableArrayList(Constants.Bundle.customerEmails, customerDataList)
        (activity as OTPActivity).navigateToSignIn(bundle)
    }

    /**
     * The timer view's visibility acts as the "no countdown running" flag: a timer is only created
     * when it is GONE, and onFinish sets it back to GONE.
     */
    private fun startResendTimer() {
        val timerView = binding?.textviewTimer
        if (timerView != null && timerView.visibility == View.GONE) {
            // Counts down 30 seconds in one-second ticks; with 12,000 ms left, seconds is 12 and
            // the text reads a tab followed by "00:12".
            countDownTimer = object : CountDownTimer(30000, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    val seconds = millisUntilFinished / 1000
                    val formatSeconds = padTwoDigits(seconds)
                    if (binding != null) {
                        binding!!.textviewTimer.text = "\t" + "00:" + formatSeconds
                    }
                }

                // Hiding the timer here is what re-opens both resend paths, since each one
                // requires the timer view to be GONE.
                override fun onFinish() {
                    if (binding != null) {
                        if (binding!!.textviewTimer?.visibility != View.GONE)
                            binding!!.textviewTimer?.visibility = View.GONE
                        if (binding?.textviewResendNow != null)
                            binding?.textviewResendNow?.text =  binding?.textviewResendNow?.resources?.getString(R.string.title_resend_now)
                    }
                }
            }
            if (timerView.visibility != View.VISIBLE) {
                timerView.visibility = View.VISIBLE
            }
            (countDownTimer as CountDownTimer).start()
        }
    }

    /**
     * Returns the first run of six digits, or an empty string when there is none; for "Code
     * 4821936 expires" it returns "482193", because the pattern is not anchored on digit
     * boundaries.
     */
    private fun extractOtp(message: String): String {
        val pattern = "(\\d{6})"
        val r: Pattern = Pattern.compile(pattern)
        val m: Matcher = r.matcher(message)
        return if (m.find()) {
            m.group(0)
        } else ""
    }

    /**
     * The validate button submits the code and the resend text asks for a new SMS; onClick routes
     * both by view id.
     */
    private fun setClickListeners() {
        // code for binding click listeners to the buttons.
        if (binding?.buttonValidateThis != null)
            binding!!.buttonValidateThis.setOnClickListener(this)
        if (binding?.textviewResendNow != null)
            binding!!.textviewResendNow.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    private fun showPhoneNumber(sendOtp: SendOtp?) {
        if (binding?.textviewPhoneNumber != null) {
            // Appends to the text already in the view rather than replacing it, so the layout's
            // label text stays in front of the number.
            binding?.textviewPhoneNumber?.append("\t" + sendOtp?.phone_no?.trim())
        }
    }

    /**
     * Sends the same phone, transaction and code values as customer selection, but with no
     * customer list, to the sign-up screen.
     */
    private fun openNewUserScreen(verifyOTPResponse: VerifyOTPResponse?) {
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNumber)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.otp, otp)
        (activity as OTPActivity).navigateToSignUp(bundle)
    }

    /**
     * Builds the stored user from the verify response and passes it, together with the access and
     * refresh tokens, to the activity to finish sign-in; the phone field already holds this
     * screen's number.
     */
    private fun completeLogin(verifyOTPResponse: VerifyOTPResponse?) {
        val userObject = UserObject(
            verifyOTPResponse?.resbody?.email,
            null,
            null,
            verifyOTPResponse?.resbody?.first_name,
            verifyOTPResponse?.resbody?.last_name,
            Constants.LoginType.NORMAL,
            null,
            verifyOTPResponse?.resbody?.id.toString(),
            verifyOTPResponse?.resbody?.phone
        )
        val securityToken = SecurityToken(
            verifyOTPResponse?.resbody?.token,
            verifyOTPResponse?.resbody?.refresh_token
        )
        (activity as OTPActivity).onSignInComplete(userObject, securityToken)
    }

    /**
     * Request code 100 must match the check in onActivityResult, or the consented SMS text is
     * never read.
     */
    private fun registerSmsReceiver() {
        smsBroadcastReceiver = SmsRetrieverReceiver()
        smsBroadcastReceiver.smsBroadcastReceiverListener = object : SmsRetrieverReceiver.SmsReceiverListener {
            override fun onConsentIntent(intent: Intent?) {
                if (intent != null) {
                    startActivityForResult(intent, 100)
                }
            }

            override fun onFailure() {

            }
        }

        // Requiring SmsRetriever.SEND_PERMISSION limits the broadcasts this receiver accepts to
        // senders holding that permission.
        requireActivity().registerReceiver(
            smsBroadcastReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }


    /**
     * Does nothing while a countdown is visible or when no request arguments exist, which keeps
     * the user from sending repeated resends.
     */
    private fun resendOtpViaSms(sendOtp: SendOtp?) {
        if (binding?.textviewTimer != null && binding?.textviewTimer!!.visibility == View.GONE && sendOtp != null) {

            object : SugarHttpHandler(requireActivity()) {
                /**
                 * The init block starts the countdown when the handler is constructed, so the
                 * timer appears before the network call begins.
                 */
                init {
                    startResendTimer()
                }

                override fun execute() {

                    EventTracker.trackOtpResent(requireActivity())
                    AnalyticsTracker2.sendLoginResendOtp(requireActivity())

                    // Successful responses overwrite transactionId; the earlier transaction is no
                    // longer used for verification.
                    val liveData = otpViewModel.resendOtp(sendOtp)

                    liveData?.observe(
                        this@OtpRecFragment,
                        object : SugarNonBlockingUiNetworkObserver<SendOtpResponseBody, RefreshTokenMainRespone>(
                            null,
                            this@OtpRecFragment.activity as AppCompatActivity,
                            this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(
                                data: SendOtpResponseBody?
                            ) {
                                super.responseIsOkWithSuccessFromSugarServer(data)
                                this@OtpRecFragment.transactionId =
                                    data?.resbody?.transactionId
                            }
                        })
                }
            }.start()
        }
    }

    /**
     * Sends the original OTP request through otpViewModel.sendOtp under the same timer guard;
     * onActivityCreated calls it so the first code is requested as soon as the screen opens.
     */
    private fun resendOtpViaCall(sendOtp: SendOtp?) {


        if (binding?.textviewTimer != null && binding?.textviewTimer!!.visibility == View.GONE && sendOtp != null) {

            object : SugarHttpHandler(requireActivity()) {
                init {
                    startResendTimer()
                }

                override fun execute() {

                    // This path logs a request-sent event, while the SMS resend path logs a resend
                    // event plus a separate analytics call.
                    EventTracker.trackOtpRequestSent(requireActivity())

                    val liveData = otpViewModel.sendOtp(sendOtp)

                    liveData?.observe(
                        this@OtpRecFragment,
                        object : SugarNonBlockingUiNetworkObserver<SendOtpResponseBody, RefreshTokenMainRespone>(
                            null,
                            this@OtpRecFragment.activity as AppCompatActivity,
                            this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(
                                data: SendOtpResponseBody?
                            ) {
                                super.responseIsOkWithSuccessFromSugarServer(data)
                                this@OtpRecFragment.transactionId =
                                    data?.resbody?.transactionId
                            }
                        })
                }
            }.start()
        }
    }

    /**
     * The otp parameter is the code put into the request; the phone number comes from the request
     * arguments and the transaction id from the latest send response.
     */
    fun verifyOtp(otp: String) {
        //track otp submission event
        AnalyticsTracker2.sendLoginSubmitOtp(requireActivity())
        EventTracker.trackOtpSubmitted(activity as Context)
        phoneNumber = sendOtp?.phone_no
        // The stored otp field is taken from the view model's error value, and it is this field,
        // not the parameter, that gets forwarded to the sign-in and sign-up screens.
        this@OtpRecFragment.otp = otpViewModel.error.value
        object : SugarHttpHandler(requireActivity()) {
            override fun execute() {
                val liveData = otpViewModel.verifyOtp(
                    VerifyOtpRequest(
                        otp = otp,
                        phone_no = this@OtpRecFragment.phoneNumber,
                        transactionId = this@OtpRecFragment.transactionId
                    )
                )
                // The blocking observer ties this call to the handler, unlike the non-blocking
                // observers used for sending codes.
                liveData?.observe(
                    this@OtpRecFragment,
                    object :
                        SugarBlockingUiNetworkObserver<VerifyOTPResponse, RefreshTokenMainRespone>(
                            appCompatActivity = this@OtpRecFragment.activity as AppCompatActivity,
                            sugarHttpHandler = this
                        ) {

                        override fun responseIsOkWithSuccessFromSugarServer(
                            verifyOTPResponse: VerifyOTPResponse?
                        ) {

                            // Writes the local phone number into the response so completeLogin
                            // stores it on the UserObject.
                            verifyOTPResponse?.resbody?.phone = this@OtpRecFragment.phoneNumber


                            // The server's response type picks the route; each known branch calls
                            // the no-argument success handler before navigating, and any other
                            // type goes to the default handler with the full response.
                            when (verifyOTPResponse?.type) {

                                Constants.UserLogin.preverified -> {

                                    //track push opt in event/action
                                    EventTracker.trackPushOptIn(
                                        appCompatActivity as OTPActivity,
                                        (appCompatActivity as OTPActivity).skipButton
                                    )
                                    AnalyticsTracker2
                                        .sendLoginSuccess(appCompatActivity as OTPActivity)
                                    super.responseIsOkWithSuccessFromSugarServer()
                                    completeLogin(verifyOTPResponse)
                                }
                                // proceed for this case type as multiple user
                                Constants.UserLogin.multipleUser -> {

                                    EventTracker.trackMarketingOptIn(
                                        appCompatActivity as OTPActivity,
                                        (appCompatActivity as OTPActivity).skipButton
                                    )
                                    AnalyticsTracker2
                                        .sendLoginInitiated(appCompatActivity as OTPActivity)
                                    super.responseIsOkWithSuccessFromSugarServer()
                                    openCustomerSelection(verifyOTPResponse?.resbody?.customerData)
                                }
                                // for new user
                                Constants.UserLogin.newUser -> {

                                    EventTracker.trackAccountCreated(
                                        appCompatActivity as OTPActivity,
                                        (appCompatActivity as OTPActivity).skipButton
                                    )
                                    AnalyticsTracker2
                                        .sendCreateAccount(appCompatActivity as OTPActivity)

                                    super.responseIsOkWithSuccessFromSugarServer()
                                    openNewUserScreen(verifyOTPResponse)
                                }
                                else -> super.responseIsOkWithSuccessFromSugarServer(
                                    verifyOTPResponse
                                )
                            }

                        }
                    })
            }
        }.start()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).run {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        setHasOptionsMenu(true)

        // Needs the binding made in onCreateView, so this setup depends on the view already being
        // inflated.
        validator = Validator(binding)

        // setup click listeners for the various actions on the view
        setClickListeners()

        // read the OTP request passed in the arguments
        sendOtp = arguments?.getParcelable(Constants.Bundle.sendOTP)
        showPhoneNumber(sendOtp)


        // Starts the consent listener before the first send, so an SMS that arrives quickly can
        // still be caught.
        requestPhoneNumberHint()
        resendOtpViaCall(sendOtp)

    }

    /**
     * Runs after the user answers the consent prompt that the receiver opened with request code
     * 100.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // fill otp received via sms in the edit text view
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            val otp =
                if (message != null)
                    extractOtp(message).takeIf { it.isNotEmpty() }
                else
                    null
            // Verification runs only when a six-digit code was found in the message.
            otp?.let(::fillOtpAndVerify)
        }
    }

    /**
     * The validate path submits only when validation passes and the view model's error value is
     * non-null; the resend path reuses the arguments captured in onActivityCreated.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_validate_this -> {
                if (validator?.validate() == true) {
                    otpViewModel.error.value?.let { otp ->
                        verifyOtp(otp)
                    }
                }
            }
            R.id.textview_resend_now -> {
                resendOtpViaSms(sendOtp)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OtpFragmentBinding.inflate(inflater, container, false)
        // Sets the fragment as the click handler and hands the view model to the layout, so bound
        // fields write into otpViewModel.
        binding?.setClickListener(this)
        binding?.setViewModel(otpViewModel)
        return binding?.root
    }

    /**
     * Hides the activity's skip item on this screen; it is reached because onActivityCreated
     * called setHasOptionsMenu(true).
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val skip = menu.findItem(R.id.navigation_skip)
        skip?.isVisible = false
    }

    /**
     * Registering here and unregistering in onStop keeps the receiver active only while the
     * fragment is visible.
     */
    override fun onStart() {
        super.onStart()
        registerSmsReceiver()
    }

    override fun onStop() {
        super.onStop()
        requireActivity().unregisterReceiver(smsBroadcastReceiver)
    }

    /**
     * Shows the extracted code in the input field, then submits it directly without running the
     * validator.
     */
    fun fillOtpAndVerify(otp: String) {
        binding?.edittextOtp?.setText(otp)
        verifyOtp(otp)
    }

    /**
     * Cancels the countdown before clearing the binding so no tick runs against a destroyed view;
     * the timer callbacks still check for null binding as well.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        binding = null
        super.onDestroyView()
    }

}
