/*
 * Runs a sign-up screen that gathers a user's email and names in one of three ways and registers
 * that user with the server. The three sources are the bound form, a Google sign-in result and a
 * Facebook Graph "me" request. Each source builds a RegistrationRequest and passes it to
 * registerOtpUser or registerOtpUserV2, choosing by whether a non-blank signature argument was
 * supplied. The fragment arguments are copied into fields in onActivityCreated, and the
 * registration methods later read the phone number, transaction id, signature and otp from those
 * fields. On a success response the stored session and guid are cleared, and the hosting activity,
 * which must be an OTPActivity, receives the new user and tokens through onSignInComplete.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.binding.SignUpBinding2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.login.OtpUserRegister
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2
import com.app.sugarcosmetics.entity.login.RegistrationRequest
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.login.OTPViewModel
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import org.json.JSONException
import org.json.JSONObject
import java.util.Arrays

class SignUpFragment : Fragment(), View.OnClickListener {

    /**
     * Created lazily and scoped to this fragment. The same instance is given to the layout binding
     * in onCreateView, so the form and this code read and write the same live values.
     */
    val otpViewModel: OTPViewModel by lazy {
        ViewModelProviders.of(this).get(OTPViewModel::class.java)
    }

    /**
     * Built from the binding in onActivityCreated, which runs after onCreateView has set the
     * binding. Its validate() result gates the form sign-up in onClick.
     */
    private var validator: Validator? = null
    private var binding : SignUpBinding2? = null

    private var googleSignInClient: GoogleSignInClient? = null
    private var facebookCallbackManager: CallbackManager? = null
    /**
     * Used both to start the Google intent and to recognise its result in onActivityResult. Its
     * value is 0.
     */
    private var googleSignInRequestCode = 0

    /**
     * phoneNumber and transactionId come from the arguments unconditionally and may be null. Both
     * are copied into every registration body.
     */
    private var phoneNumber: String? = null
    private var transactionId: String? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var email: String? = null
    /**
     * When signature is non-blank, every sign-up path sends its request to registerOtpUserV2 with
     * source "truecaller". Otherwise the request goes to registerOtpUser.
     */
    private var signature: String? = null
    private var otp: String? = null

    /**
     * Registers a single callback with the shared LoginManager. The callback only fires once
     * onActivityResult forwards the login result to facebookCallbackManager.
     */
    private fun initFacebookLogin() {
        facebookCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(
            facebookCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // After a successful login, asks the Graph API for the profile. Registration
                    // happens inside the lambda, once the asynchronous response arrives.
                    val request = GraphRequest.newMeRequest(
                        loginResult.accessToken
                    ) { jsonObject: JSONObject, response: GraphResponse? ->
                        try {
                            // getString throws JSONException when a key is absent, for example
                            // when no email was granted. Control then goes to the catch block,
                            // which shows the "provide email" toast, and no registration is sent.
                            val email = jsonObject.getString("email")
                            val id = jsonObject.getString("id")
                            val first_name = jsonObject.getString("first_name")
                            val last_name = jsonObject.getString("last_name")
                            var request = RegistrationRequest(
                                email,
                                id,
                                first_name,
                                null,
                                last_name,
                                Constants.LoginType.FACEBOOK,
                                null
                            )
                            // a non-empty signature selects the truecaller registration
                            if (!signature?.trim().isNullOrEmpty()) {
                                registerOtpUserV2(request, "truecaller")
                            } else {
                                registerOtpUser(request, "facebook")
                            }
                        } catch (e: JSONException) {
                            SugarToast(activity as AppCompatActivity).showMessage(
                                resources.getString(R.string.title_please_provide_facebook_email)
                            )
                            e.printStackTrace()
                        }
                    }
                    // The requested fields are limited to exactly the four keys read in the
                    // callback above.
                    val parameters = Bundle()
                    parameters.putString("fields", "id,email,first_name,last_name")
                    request.parameters = parameters
                    request.executeAsync()
                }

                override fun onCancel() {
                    // A cancelled Facebook login only shows a toast. No state changes.
                    SugarToast(activity as AppCompatActivity).showMessage(resources.getString(R.string.title_login_cancelled))
                }

                override fun onError(exception: FacebookException) {
                    SugarToast(activity as AppCompatActivity).showMessage(exception.message.toString())
                }
            }
        )
    }

    /**
     * requestEmail makes the Google account carry an email, which becomes the first value of the
     * RegistrationRequest in onActivityResult.
     */
    private fun initGoogleSignIn() {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        googleSignInClient =
            GoogleSignIn.getClient(
                requireActivity(),
                gso
            )
    }

    /**
     * All five views share this fragment as listener, and onClick tells them apart by view id.
     */
    private fun setClickListeners() {
        binding?.buttonSignMeUp?.setOnClickListener(this)
        binding?.ivGoogle?.setOnClickListener(this)
        binding?.ivFacebook?.setOnClickListener(this)
        binding?.textviewContactUs?.setOnClickListener(this)
        binding?.textviewTerms?.setOnClickListener(this)
    }

    /**
     * Of the request, only email, first_name and last_name go into the body, together with the
     * phoneNumber and transactionId fields and the stored guid. login_type is read later, in the
     * success callback.
     */
    private fun registerOtpUser(register: RegistrationRequest, source: String) {
        val guid = SugarPreferences.getGuid(requireActivity())
        val otpUserRegister = OtpUserRegister(
                register.email,
                register.first_name,
                register.last_name,
                phoneNumber,
                transactionId,
                guid
        )
        // The anonymous SugarHttpHandler overrides execute with the request-and-observe step and
        // is then started.
        object : SugarHttpHandler() {
            override fun execute() {
                val liveData = otpViewModel.registerOtpUser(otpUserRegister)
                // The observer is bound to the activity's lifecycle rather than the fragment's. It
                // is also given this handler and the activity for its blocking UI.
                liveData?.observe(requireActivity() as AppCompatActivity, object : SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody, RefreshTokenMainRespone?>(activity as AppCompatActivity, this) {

                    // On success it first sends the analytics events and clears the old session.
                    // It then builds the user and tokens from resbody, clears the guid, and hands
                    // off to the activity. If body, resbody or id is null, the user id becomes the
                    // string "null", because toString() is called on a nullable value.
                    override fun responseIsOkWithSuccessFromSugarServer(body: MapUserWithPhoneNoResponseBody?) {
                        super.responseIsOkWithSuccessFromSugarServer(body)
                        AnalyticsTracker2.sendRegistration(requireActivity(), source)
                        EventTracker.trackSettingChanged(requireActivity() as AppCompatActivity, source, false)
                        AnalyticsTracker2.sendSignupSuccess(requireActivity() as AppCompatActivity)
                        SugarPreferences.clearSession(activity as AppCompatActivity)
                        val userObject =
                            UserObject(
                                body?.resbody?.email,
                                null,
                                null,
                                body?.resbody?.first_name,
                                body?.resbody?.last_name,
                                register.login_type,
                                null,
                                body?.resbody?.id.toString(),
                                phoneNumber
                            )
                        val securityToken =
                            SecurityToken(
                                body?.resbody?.token,
                                body?.resbody?.refresh_token
                            )
                        EventTracker.trackPageEvent(activity as AppCompatActivity, source)
                        // This cast throws ClassCastException if the host activity is not an
                        // OTPActivity.
                        val otpActivity = activity as OTPActivity
                        SugarPreferences.clearGuid(requireContext())
                        otpActivity.onSignInComplete(userObject, securityToken)
                    }
                    // A server-side failure only runs the base observer's handling. Nothing here
                    // is reset.
                    override fun responseIsOkWithFailFromSugarServer(body: MapUserWithPhoneNoResponseBody?) {
                        super.responseIsOkWithFailFromSugarServer(body)

                    }
                })
            }
        }.start()
    }

    /**
     * Works like registerOtpUser, but the body also carries the signature and otp fields, and the
     * call goes through registerOtpUserV2. It is reached only when signature is non-blank.
     */
    private fun registerOtpUserV2(register: RegistrationRequest, source: String) {
      val guid = SugarPreferences.getGuid(requireActivity())
        val otpUserRegisterV2 = OtpUserRegisterV2(
            register.email,
            register.first_name,
            register.last_name,
            phoneNumber,
            transactionId,
            guid,
            signature,
            otp
        )
        object : SugarHttpHandler() {
            override fun execute() {
                val liveData = otpViewModel.registerOtpUserV2(otpUserRegisterV2)
                liveData?.observe(requireActivity() as AppCompatActivity, object : SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody, RefreshTokenMainRespone?>(activity as AppCompatActivity, this) {

                    override fun responseIsOkWithSuccessFromSugarServer(body: MapUserWithPhoneNoResponseBody?) {
                        super.responseIsOkWithSuccessFromSugarServer(body)
                        AnalyticsTracker2.sendRegistration(requireActivity() as AppCompatActivity, source)
                        EventTracker.trackSettingChanged(requireActivity() as AppCompatActivity, source, false)
                        AnalyticsTracker2.sendSignupSuccess(requireActivity() as AppCompatActivity)
                        SugarPreferences.clearSession(activity as AppCompatActivity)
                        val userObject =
                            UserObject(
                                body?.resbody?.email,
                                null,
                                null,
                                body?.resbody?.first_name,
                                body?.resbody?.last_name,
                                register.login_type,
                                null,
                                body?.resbody?.id.toString(),
                                phoneNumber
                            )
                        val securityToken =
                            SecurityToken(
                                body?.resbody?.token,
                                body?.resbody?.refresh_token
                            )
                        EventTracker.trackPageEvent(activity as AppCompatActivity, source)
                        val otpActivity = activity as OTPActivity
                        SugarPreferences.clearGuid(requireContext())
                        otpActivity.onSignInComplete(userObject, securityToken)
                    }
                    override fun responseIsOkWithFailFromSugarServer(body: MapUserWithPhoneNoResponseBody?) {
                        super.responseIsOkWithFailFromSugarServer(body)

                    }
                })
            }
        }.start()
    }

    /**
     * Starts the Facebook login for the email permission. The outcome comes back through
     * onActivityResult and the callback registered in initFacebookLogin.
     */
    private fun requestFacebookEmailPermission() {
        LoginManager.getInstance().logInWithReadPermissions(
            this,
            Arrays.asList("email")
        )
    }

    /**
     * Signs out any previously signed-in Google account before taking the sign-in intent.
     */
    private fun startGoogleSignIn() {
        googleSignInClient?.signOut()
        val intent = googleSignInClient?.signInIntent
        startActivityForResult(intent, googleSignInRequestCode)
    }

    /**
     * setHasOptionsMenu(true) is what lets onPrepareOptionsMenu run and hide the skip item.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        validator = Validator(binding)
        transactionId = arguments?.getString(Constants.Bundle.transactionId)
        phoneNumber = arguments?.getString(Constants.Bundle.phone_Number)
        // The names are stored only when both are non-blank after trimming. For example, a first
        // name of "A" with a last name of "  " stores neither.
        if(arguments != null && !arguments?.getString(Constants.Bundle.firstName)?.trim().isNullOrEmpty() && !arguments?.getString(Constants.Bundle.lastName)?.trim().isNullOrEmpty()) {
            firstName = arguments?.getString(Constants.Bundle.firstName)
            lastName = arguments?.getString(Constants.Bundle.lastName)
            // Here the view model's phoneNumber value holds the first name and its otp value holds
            // the last name. The sign-up button branch reads them back from the same slots.
            otpViewModel.phoneNumber.value = firstName
            otpViewModel.otp.value = lastName
        }
        if(arguments != null && !arguments?.getString(Constants.Bundle.email)?.trim().isNullOrEmpty()) {
            email = arguments?.getString(Constants.Bundle.email)
            // The email goes into the view model's message value. onClick reads it from there as
            // the request's email.
            otpViewModel.message.value = email
        }
        // A signature that is only whitespace counts as absent, so the plain registration path is
        // used.
        if(arguments != null && !arguments?.getString(Constants.Bundle.signature)?.trim().isNullOrEmpty()) {
            signature = arguments?.getString(Constants.Bundle.signature)
        }
        if(arguments != null && !arguments?.getString(Constants.Bundle.otp)?.trim().isNullOrEmpty()) {
            otp= arguments?.getString(Constants.Bundle.otp)
        }
        setClickListeners()
    }

    /**
     * Every result is forwarded to the Facebook callback manager first. Google is handled only
     * when the result is RESULT_OK and the request code matches, so a cancelled Google sign-in
     * does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == googleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            // getResult rethrows a failed sign-in as ApiException. That case is caught and
            // handled like a null account.
            val account = try {
                task?.getResult(ApiException::class.java)
            } catch (ex: ApiException) {
                ex.printStackTrace()
                null
            }
            // When there is no account, including the ApiException case, the method ends silently
            // with no message.
            if (account != null) {
                // Unlike the Facebook request, the Google account id is passed as the fourth
                // argument, and the second is null.
                val register = RegistrationRequest(
                        account.email,
                        null,
                        account.givenName,
                        account.id,
                        account.familyName,
                        Constants.LoginType.GOOGLE,
                        null
                )
                // Uses the same signature rule as the Facebook and form paths. Only the source
                // label differs: "google" here.
                if (!signature?.trim().isNullOrEmpty()) {
                    registerOtpUserV2(register, "truecaller")
                } else {
                    registerOtpUser(register, "google")
                }
            }
        }
    }

    /**
     * The three sign-up branches all record the chosen login type and a signup-initiated event
     * before starting their flow.
     */
    override fun  onClick(v: View?) {
        when (v?.id) {
            R.id.textview_contact_us -> {
                val chooser =
                    Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:hello@store.example"))
                EventTracker.trackLoginSupport(activity as Context)
                AnalyticsTracker2.sendLoginSupport(activity as Context)
                try {
                    startActivity(chooser)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            R.id.iv_google -> {
                // The nullable cast allows a null activity but still throws for a host of another
                // type. skipButton is then read with a safe call.
                val otpActivity = activity as OTPActivity?
                EventTracker.trackSwitchChanged(
                    activity as AppCompatActivity,
                    Constants.LoginType.getLoginInString(Constants.LoginType.GOOGLE), otpActivity?.skipButton
                )
                AnalyticsTracker2.sendSignupInitiated(activity as AppCompatActivity)
                startGoogleSignIn()
            }
            R.id.iv_facebook -> {
                val otpActivity = activity as OTPActivity?
                EventTracker.trackSwitchChanged(
                    activity as AppCompatActivity,
                    Constants.LoginType.getLoginInString(Constants.LoginType.FACEBOOK),
                    otpActivity?.skipButton
                )
                AnalyticsTracker2.sendSignupInitiated(activity as AppCompatActivity)
                requestFacebookEmailPermission()
            }
            R.id.button_sign_me_up -> {
                val otpActivity = activity as OTPActivity?
                EventTracker.trackSwitchChanged(
                    activity as AppCompatActivity,
                    Constants.LoginType.getLoginInString(Constants.LoginType.NORMAL),
                    otpActivity?.skipButton
                )
                AnalyticsTracker2.sendSignupInitiated(activity as AppCompatActivity)
                // Registration is sent only when every validated field in the binding passes.
                // Otherwise the validator's own feedback is all that happens.
                if(validator?.validate() == true) {
                    // The arguments are message as the email, phoneNumber as the first name and
                    // otp as the last name, matching how onActivityCreated filled them.
                    val register = RegistrationRequest(
                        otpViewModel.message.value as String?,
                        null,
                        otpViewModel.phoneNumber.value as String?,
                        null,
                        otpViewModel.otp.value as String?,
                        Constants.LoginType.NORMAL,
                        null
                    )
                    if (!signature?.trim().isNullOrEmpty()) {
                        registerOtpUserV2(register, "truecaller")
                    } else {
                        registerOtpUser(register, "email")
                    }
                }
            }
            // Opens the terms page in the in-app web view, passing a Menu parcel with a title and
            // URL under Constants.Intent.menu.
            R.id.textview_terms -> {
                val bundle = Bundle()
                val params = Menu(
                    null,
                    "Terms & Conditions",
                    "https://store.example/pages/terms-conditions"
                )
                bundle.putParcelable(Constants.Intent.menu, params)
                Navigator.openSugarWebView(requireActivity() as AppCompatActivity, bundle)
            }
        }
    }

    /**
     * Casts the host to AppCompatActivity to configure its action bar. It also creates the Google
     * client and the Facebook callback here, before any click listener exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AppCompatActivity).apply {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        EventTracker.trackSignupViewed(activity as Context)
        AnalyticsTracker2.sendSignupView(activity as Context)
        initGoogleSignIn()
        initFacebookLogin()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = SignUpBinding2.inflate(inflater, container ,false)
        // Setting the lifecycle owner lets the layout's LiveData expressions update as the view
        // model values change.
        binding?.lifecycleOwner = this
        binding?.viewModel = otpViewModel
        return binding?.root
    }

    /**
     * Hides the host's skip item while this fragment is shown. findItem may return null, hence the
     * safe call.
     */
    override fun onPrepareOptionsMenu(menu: android.view.Menu) {
        val menuItem = menu.findItem(R.id.navigation_skip)
        menuItem?.isVisible = false
    }

    /**
     * Only calls super. The binding field is not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
