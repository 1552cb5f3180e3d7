/*
 * Runs a phone login screen that first tries a Truecaller profile and otherwise lets the user type
 * a number and ask for an OTP. onCreate builds and registers the SDK scope, onCreateView inflates
 * the binding, and onActivityCreated wires the validator and then either requests the profile or
 * attaches the click listeners. A shared profile is sent through the view model for verification,
 * and the server's response type picks login with tokens, an email chooser or sign-up, each
 * reached through a method on the hosting OTPActivity. The contact fields stored on success are
 * the state that the navigation helpers pack into bundles.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.binding.OtpFragmentBinding2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.login.OTPViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope

/**
 * Acts as its own click and checkbox listener, so onClick and onCheckedChanged receive events from
 * views in the binding.
 */
class OTPFragment : androidx.fragment.app.Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the view binding from onCreateView until onDestroyView clears it, which is why every
     * access goes through safe calls.
     */
    private var binding: OtpFragmentBinding2? = null

    /**
     * Built in onCreate and passed to TruecallerSDK.init, which runs before onCreateView and
     * onActivityCreated ask whether the SDK is usable.
     */
    private lateinit var trueScope: TruecallerSdkScope
    /**
     * Assigned in onActivityCreated before the profile is requested, so the callback's toasts can
     * use it.
     */
    private lateinit var otpAppCompatActivity: AppCompatActivity

    /**
     * Filled from the verified Truecaller request and response, then copied into the bundles for
     * the sign-in and sign-up screens; they stay null until a verification succeeds.
     */
    var phoneNumber: String? = null; var firstName: String? = null; var lastName: String? = null;
    var email: String? = null; var signature: String? = null; var transactionId: String? = null

    /**
     * Built over the binding in onActivityCreated; its validate() gates the send-OTP button, and
     * it is dropped together with the binding in onDestroyView.
     */
    private var validationHelper: Validator? = null
    
    /**
     * Scoped to this fragment; the first access creates or reuses the instance, which supplies
     * both the typed number and the verification call.
     */
    val otpViewModel: OTPViewModel by lazy {
        return@lazy ViewModelProviders.of(this).get(OTPViewModel::class.java)
    }

    /**
     * Receives the SDK's profile result; on failure it falls back to manual entry by raising the
     * keyboard and attaching the click listeners before any toast.
     */
    private var trueCallback: ITrueCallback = object : ITrueCallback {
        override fun onFailureProfileShared(trueError: TrueError) {
            showKeyboardForOtp()
            attachClickListeners()

            // Errors of type 14 show no message
            if (trueError.errorType != 14) {
                // Only error types 1 and 3 map to a message, so any other type also stays silent.
                if (trueError.errorType == 1) {
                    SugarToast(otpAppCompatActivity).showMessage(resources.getString(R.string.error_message_network_failure))
                } else if (trueError.errorType == 3) {
                    SugarToast(otpAppCompatActivity).showMessage(resources.getString(R.string.error_message_profile_not_found))
                }
            }
        }

        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            // Copies the profile field by field into the server request; the locale argument is
            // the language when the locale has a non-empty country, and an empty string otherwise.
            verifyTruecallerUser(VerifyTruecallerUserRequest(trueProfile.avatarUrl,
                trueProfile.countryCode,
                trueProfile.email,
                trueProfile.firstName,
                trueProfile.gender,
                trueProfile.isAmbassador,
                trueProfile.isSimChanged,
                trueProfile.isTrueName,
                trueProfile.lastName,
                trueProfile.payload,
                trueProfile.phoneNumber,
                trueProfile.requestNonce,
                trueProfile.signature,
                trueProfile.signatureAlgorithm,
                if (!trueProfile.userLocale.country.isNullOrEmpty()) trueProfile.userLocale.language else "",
                trueProfile.verificationTimestamp))
        }

        override fun onVerificationRequired(trueError: TrueError?) {
            println("TrueError : $trueError")
        }
    }

    /**
     * Packs the stored contact fields plus the customer list into a bundle for the activity's
     * sign-in step, used for the multipleUser response type.
     */
    private fun openCustomerEmailChooser(it: ArrayList<CustomerData>?) {
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNumber)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.firstName, firstName)
        bundle.putString(Constants.Bundle.lastName, lastName)
        bundle.putString(Constants.Bundle.email, email)
        bundle.putString(Constants.Bundle.signature, signature)
        bundle.putParcelableArrayList(Constants.Bundle.customerEmails, it)
        (activity as OTPActivity).navigateToSignIn(bundle)
    }

    /**
     * Builds the same bundle as openCustomerEmailChooser but without the customer list; the
     * response argument is not read.
     */
    private fun openSignupScreen(it: VerifyOTPResponse?) {
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNumber)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.firstName, firstName)
        bundle.putString(Constants.Bundle.lastName, lastName)
        bundle.putString(Constants.Bundle.email, email)
        bundle.putString(Constants.Bundle.signature, signature )
        (activity as OTPActivity).navigateToSignUp(bundle)
    }

    /**
     * With a null resbody every value is null and the id becomes the string "null", because
     * toString on a null receiver returns that text.
     */
    private fun loginWithTokens(it: VerifyOTPResponse?) {
        // Build the user and its tokens and hand them to the activity
        with(it?.resbody) {
            val userObject = UserObject(this?.email, null, null, this?.first_name, this?.last_name, Constants.LoginType.NORMAL, null, this?.id.toString(), this?.phone)
            val userToken = SecurityToken(this?.token, this?.refresh_token)

            (activity as OTPActivity).onSignInComplete(userObject, userToken)
        }
    }

    /**
     * setOnClickListener is called from here only when the Truecaller path is not taken or has
     * failed.
     */
    private fun attachClickListeners() {
        binding?.buttonSendMeOtp?.setOnClickListener(this)
        binding?.textviewContactUs?.setOnClickListener(this)
    }

    /**
     * Starts the SDK profile flow only while the activity is alive; the result comes back through
     * onActivityResult and then trueCallback.
     */
    private fun requestTruecallerProfile() {
        try {
            if (activity != null && !activity!!.isFinishing) {
                TruecallerSDK.getInstance().getUserProfile(this)
            }
        } catch (e: Exception) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        otpAppCompatActivity = activity as AppCompatActivity

        //region Analytics
        val screenName = otpAppCompatActivity.intent.extras?.getString(Constants.source_Screen_Name)
        AnalyticsTracker2.sendLoginPageView(activity as AppCompatActivity, screenName)
        //endregion

        if (arguments?.getBoolean(Constants.Bundle.SKIP_BUTTON) != true) {
            otpAppCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            otpAppCompatActivity.supportActionBar?.setHomeButtonEnabled(true)
        }

        otpAppCompatActivity.supportActionBar?.setDisplayShowTitleEnabled(false)

        setHasOptionsMenu(true)

        // The validator needs the inflated binding, so this has to run after onCreateView.
        validationHelper = Validator(binding)

        binding?.checkBox?.setOnCheckedChangeListener(this)

        // Exactly one entry path starts here: the Truecaller profile request or manual entry.
        if (TruecallerSDK.getInstance().isUsable) {
            requestTruecallerProfile()
        } else {
            attachClickListeners()
        }
    }

    /**
     * Hands the result to the SDK, which turns it into a trueCallback call; the guard skips this
     * when the activity is finishing or the SDK is unusable.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (activity != null && !activity!!.isFinishing && TruecallerSDK.getInstance().isUsable) {
            TruecallerSDK.getInstance().onActivityResultObtained(requireActivity(), resultCode, data)
        }
    }

    /**
     * Writes a process-wide flag: 1 when the box is ticked and 0 when it is not.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            Constants.whatsappUpdateEnabled = 1
        } else {
            Constants.whatsappUpdateEnabled = 0
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_send_me_otp -> {
                    // validate() yields null only when the validator is absent, and null counts as
                    // invalid.
                    val isFormValid = validationHelper?.validate()
                    if (isFormValid != null && isFormValid) {
                        // The typed number gets a fixed +91 prefix, so a token value of 12345
                        // becomes +9112345 in the SendOtp.
                        val otpToSend = "+91${otpViewModel.token.value}"

                        EventTracker.trackOtpRequestSent(requireActivity())

                        //Navigate to OTP Fragment
                        val bundle = arguments ?: Bundle()
                        bundle.putParcelable(Constants.Bundle.sendOTP, SendOtp(otpToSend))
                        (activity as OTPActivity).navigateToOtp(bundle)

                        //Analytics Tracker
                        EventTracker.trackOtpRequested(activity as Context)

                        AnalyticsTracker2.sendLoginRequestOtp(requireActivity() as AppCompatActivity, "")
                    }
            }

            R.id.textview_contact_us -> {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:hello@store.example")

                EventTracker.trackLoginSupport(activity as Context)
                AnalyticsTracker2.sendLoginSupport(activity as Context)

                // The analytics events are sent before the launch, so they are logged even when no
                // app can take the intent.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No email app is installed, so the tap does nothing.
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets the consent screen colours from app resources along with the other numeric options,
        // before init registers trueCallback as the receiver.
        trueScope = TruecallerSdkScope.Builder(requireContext(), trueCallback)
            .consentMode(128)
            .buttonColor(resources.getColor(R.color.colorPrimary))
            .buttonTextColor(resources.getColor(R.color.colorWhite))
            .loginTextPrefix(0)
            .loginTextSuffix(0)
            .ctaTextPrefix(0)
            .buttonShapeOptions(1024)
            .privacyPolicyUrl("<<YOUR_PRIVACY_POLICY_LINK>>")
            .termsOfServiceUrl("https://shop.example/pages/terms-conditions")
            .footerType(2)
            .consentTitleOption(0)
            .sdkOptions(16)
            .build()

        TruecallerSDK.init(trueScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OtpFragmentBinding2.inflate(inflater, container, false)
        binding?.clickListener = this
        binding?.viewModel = otpViewModel

        // Opt-in starts enabled each time the view is created; the flag is set directly because
        // the checkbox listener is not attached until onActivityCreated.
        Constants.whatsappUpdateEnabled = 1
        binding?.checkBox?.isChecked = true

        // With the SDK unusable the manual path starts at once; otherwise the keyboard waits for a
        // failed profile share.
        if (!TruecallerSDK.getInstance().isUsable) {
            showKeyboardForOtp()
        }

        return binding?.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The skip item is shown only when the arguments carry a true skip flag, and is hidden
        // otherwise.
        if (arguments?.getBoolean(Constants.Bundle.SKIP_BUTTON) == true) {
            menu.findItem(R.id.navigation_skip)?.setVisible(true)
        } else {
            menu.findItem(R.id.navigation_skip)?.setVisible(false)
        }
    }

    /**
     * Clearing the validator along with the binding keeps it from holding the destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        validationHelper = null
        binding = null
    }

    /**
     * Focuses the OTP input and forces the soft keyboard open; requireContext means the fragment
     * has to be attached.
     */
    fun showKeyboardForOtp() {
        binding?.otpEditText?.requestFocus()

        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * Logs the submit events, then runs the view-model call inside a SugarHttpHandler and observes
     * the result with a blocking-UI observer tied to this fragment's lifecycle.
     */
    fun verifyTruecallerUser(verifyTruecallerUserRequest: VerifyTruecallerUserRequest) {
        AnalyticsTracker2.sendLoginSubmitOtp(requireActivity())

        EventTracker.trackOtpSubmitted(activity as Context)

        object: SugarHttpHandler(requireActivity()) {
            override fun execute() {
                otpViewModel.verifyTruecallerUser(verifyTruecallerUserRequest)?.observe(this@OTPFragment, object : SugarBlockingUiNetworkObserver<VerifyOTPResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: VerifyOTPResponse?) {
                        // The fields are stored before branching because the navigation helpers
                        // read them rather than the response.
                        phoneNumber = verifyTruecallerUserRequest.phoneNumber; transactionId = response?.resbody?.transactionId
                        firstName = verifyTruecallerUserRequest.firstName; lastName = verifyTruecallerUserRequest.lastName
                        email = verifyTruecallerUserRequest.email; signature = verifyTruecallerUserRequest.signature

                        // Each known type logs its own events and calls the parent handler without
                        // the response before navigating; any other type goes to the parent
                        // handler with the response.
                        when (response?.type) {
                            Constants.UserLogin.preverified -> {
                                EventTracker.trackPushOptIn(appCompatActivity as OTPActivity, (appCompatActivity as OTPActivity).skipButton)
                                AnalyticsTracker2.sendLoginSuccess(appCompatActivity as OTPActivity)
                                super.responseIsOkWithSuccessFromSugarServer()
                                loginWithTokens(response)
                            }

                            Constants.UserLogin.multipleUser -> {
                                EventTracker.trackMarketingOptIn(appCompatActivity as OTPActivity, (appCompatActivity as OTPActivity).skipButton)
                                AnalyticsTracker2.sendLoginInitiated(appCompatActivity as OTPActivity)
                                super.responseIsOkWithSuccessFromSugarServer()
                                openCustomerEmailChooser(response?.resbody?.customerData)
                            }
                            Constants.UserLogin.newUser -> {
                                EventTracker.trackAccountCreated(appCompatActivity as OTPActivity, (appCompatActivity as OTPActivity).skipButton)
                                AnalyticsTracker2.sendCreateAccount(appCompatActivity as OTPActivity)
                                super.responseIsOkWithSuccessFromSugarServer()
                                openSignupScreen(response)
                            }
                            else -> super.responseIsOkWithSuccessFromSugarServer(response)
                        }
                    }
                })
            }
        }.start()
    }
}
