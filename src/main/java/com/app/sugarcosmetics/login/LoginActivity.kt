/*
 * Runs the sign-in screen, which offers email and password login, Google sign-in, Facebook login,
 * a password reset request and a link to account creation. onCreate binds the layout to the auth
 * view model, reads the skip flag from the launching intent and sets up the views and both social
 * SDKs. Taps arrive in onClick, which logs an opt-in event before starting the chosen flow. The
 * Google and Facebook flows return through onActivityResult, and each turns the returned profile
 * into a RegistrationRequest for submitRegistration. The nullable skip flag decides the back
 * button, the up arrow and the skip menu item.
 */
package com.app.sugarcosmetics.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.binding.ActivityLoginBinding
import com.app.sugarcosmetics.constants.Constants.Activity.proceedToPreviousScreenAfterLogin
import com.app.sugarcosmetics.constants.Constants.Bundle.SKIP_BUTTON
import com.app.sugarcosmetics.constants.Constants.LoginType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.entity.login.RegistrationRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productaction.ProductClickHandler
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_login.*
import org.json.JSONException

/**
 * Login screen.
 *
 * The user can log in with credentials, Google login and Facebook login.
 * New users can open account creation by tapping [R.id.textview_create_account].
 */
class LoginActivity : SugarActivity(), View.OnClickListener {

    //region Variables
    private val loginLogOutViewModel: AuthViewModel by lazy {
        // Lazy, so the view model is fetched only on first use; the provider is scoped to this
        // activity, so the same instance survives configuration changes.
        ViewModelProviders.of(this@LoginActivity).get(AuthViewModel::class.java)
    }
    private val registrationViewModel: RegistrationViewModel by lazy {
        ViewModelProviders.of(this@LoginActivity).get(RegistrationViewModel::class.java)
    }
    /***
     * Needed for handling callbacks from google sign in sdk activity
     */
    private var googleSignInClient : GoogleSignInClient? = null
    /**
     * Request code for the Google sign-in intent; onActivityResult compares it with the returned
     * code to pick out the Google result.
     */
    private var googleSignInRequestCode = 0
    /***
     * For handling callbacks from facebook activities
     */
    private var facebookCallbackManager: CallbackManager? = null
    /*** The data binding class for this layout */
    private var binding: ActivityLoginBinding? = null
    /*** Field validations */
    private var validation: Validator? = null
    /** Whether the skip option is enabled for this screen */
    private var skipEnabled: Boolean? = null
    //endregion Variables

    //region Methods

    /**
     * Requests a password reset if the email field passes validation
     */
    private fun attemptForgotPassword() {
        // Only the email field is validated here, not the whole form, so a reset can be requested
        // with the password left empty.
        if (validation?.validate(binding?.loginContent?.emailInput) == true) {
            object : SugarHttpHandler() {
                override fun execute() {
                    // The observer is bound to this activity's lifecycle, so results that arrive
                    // after the screen is destroyed are not delivered.
                    loginLogOutViewModel.forgetPassword()?.observe(
                        this@LoginActivity,
                        object : SugarBlockingUiNetworkObserver<ForgetPasswordResponse, RefreshTokenMainRespone>(
                            this@LoginActivity, this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: ForgetPasswordResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                // The server's message is shown as is, whether the reset succeeded
                                // or failed.
                                Snackbar.make(main_layout, response?.message.toString(), Snackbar.LENGTH_LONG).show()
                            }

                            override fun responseIsOkWithFailFromSugarServer(response: ForgetPasswordResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                Snackbar.make(main_layout, response?.message.toString(), Snackbar.LENGTH_LONG).show()
                            }
                        }
                    )
                }
            }.start()
        }
    }

    private fun initFacebookLogin() {
        // The callback manager must exist before a login starts, because onActivityResult forwards
        // results to it.
        facebookCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(
            facebookCallbackManager!!,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // After the SDK login succeeds, a second Graph call fetches the profile fields
                    // needed to build a registration request.
                    val request = GraphRequest.newMeRequest(loginResult.accessToken) { jsonObject, _ ->
                        try {
                            // getString throws JSONException when a key is absent, for example
                            // when the user did not grant the email permission, so the catch below
                            // shows the "provide email" toast.
                            val id = jsonObject.getString("id")
                            val firstName = jsonObject.getString("first_name")
                            val lastName = jsonObject.getString("last_name")
                            val email = jsonObject.getString("email")
                            // The Facebook id fills the second slot, while the Google flow fills
                            // the fourth slot with the account id and passes null here.
                            val registrationRequest = RegistrationRequest(
                                email, id, firstName, null,
                                lastName, LoginType.FACEBOOK, null
                            )
                            submitRegistration(registrationRequest)
                        } catch (ex: JSONException) {
                            SugarToast(this@LoginActivity).showMessage(resources.getString(R.string.title_please_provide_facebook_email))
                            ex.printStackTrace()
                        }
                    }
                    val parameters = Bundle()
                    // Only these four fields are requested, and they match the keys read in the
                    // callback above.
                    parameters.putString("fields", "id,first_name,last_name,email")
                    request.parameters = parameters
                    request.executeAsync()
                }

                override fun onCancel() {
                    SugarToast(this@LoginActivity).showMessage(resources.getString(R.string.title_login_cancelled))
                }

                override fun onError(exception: FacebookException) {
                    SugarToast(this@LoginActivity).showMessage(exception.message.toString())
                }
            })
    }

    private fun initGoogleSignIn() {
        // requestEmail is needed so that account.email is filled in when the result is read in
        // onActivityResult.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        gso.requestEmail()
        googleSignInClient = GoogleSignIn.getClient(this, gso.build())
    }

    private fun initViews() {
        // The validator reads the rules declared on the bound layout, so it must be built after
        // binding is set in onCreate.
        validation = Validator(binding)
        binding?.loginContent?.loginButton?.setOnClickListener(this)
        button_google.setOnClickListener(this)
        button_facebook.setOnClickListener(this)
        binding?.loginContent?.messageView?.setOnClickListener(this)
        textview_create_account.setOnClickListener(this)
    }

    private fun startFacebookLogin() {
        // Only the email read permission is asked for, which is enough for the Graph fields
        // requested in initFacebookLogin.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))
    }

    private fun startGoogleLogin() {
        // The Google client is set in initGoogleSignIn, which onCreate calls before any click can
        // happen.
        val signInIntent = googleSignInClient?.signInIntent
        startActivityForResult(signInIntent, googleSignInRequestCode)
    }

    private fun loginWithCredentials() {
        // Validates every rule-bearing field in the binding, unlike the email-only check for
        // password reset.
        if (validation?.validate() == true) {
            EventTracker.trackAuthStateChanged(this@LoginActivity, skipEnabled)
            onLoginComplete()
        }
    }

    private fun submitRegistration(request: RegistrationRequest) {
    }

    private fun onLoginComplete() {
    }
    //endregion Methods

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Facebook gets every result whatever the request code, and its manager ignores codes that
        // are not its own.
        super.onActivityResult(requestCode, resultCode, data)

        // Pass the activity result back to the Facebook SDK
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)

        /* Handles callback for google sign in sdk activity */
        if (resultCode == Activity.RESULT_OK && requestCode == googleSignInRequestCode) {
            // getResult throws ApiException when the sign-in task failed. That case is caught
            // and handled like a null account.
            val account = try {
                // getResult with an exception class throws that ApiException when the task failed,
                // for example when the user cancelled.
                GoogleSignIn.getSignedInAccountFromIntent(data)?.getResult(
                    ApiException::class.java)
            } catch (ex: ApiException) {
                ex.printStackTrace()
                null
            }
            if (account != null) {

                // Caches the Android id before registering, and only on the Google path.
                SessionManager.cacheAndroidId(this)

                val registrationRequest = RegistrationRequest(
                    account.email,
                    null,
                    account.givenName,
                    account.id,
                    account.familyName,
                    LoginType.GOOGLE,
                    null
                )
                submitRegistration(registrationRequest)
            }
        }
    }

    override fun onBackPressed() {
        // When the screen was opened with skip enabled, back goes to home instead of returning to
        // the previous screen.
        if (skipEnabled == true) {
            Navigator.openHomeAndFinish(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_google -> {
                // Every button first logs which login type was chosen, together with the skip
                // flag, and then starts that flow.
                EventTracker.trackOptInChanged(this@LoginActivity, loginType = LoginType.GOOGLE, skipEnabled = skipEnabled)
                startGoogleLogin()
            }
            R.id.button_facebook -> {
                EventTracker.trackOptInChanged(this@LoginActivity, loginType = LoginType.FACEBOOK, skipEnabled = skipEnabled)
                startFacebookLogin()
            }
            R.id.button_login -> {
                EventTracker.trackOptInChanged(this@LoginActivity, loginType = LoginType.NORMAL, skipEnabled = skipEnabled)
                loginWithCredentials()
            }
            R.id.textview_create_account -> {
                Navigator.openRegistration(this, Bundle().apply {
                    // The skip flag is passed on only when it was set, so the registration screen
                    // sees the same absence when no extras came in.
                    skipEnabled?.let {
                        putBoolean(SKIP_BUTTON, it)
                    }
                })
            }
            R.id.textinput_forgot_password -> {
                attemptForgotPassword()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Track a login page view.
        AnalyticsTracker3.logLoginPageView(this)

        // Data binding sets the content view, so the views used below, including toolbar, exist
        // only after this call.
        binding = DataBindingUtil.setContentView<ActivityLoginBinding>(this, R.layout.activity_login)?.apply {
            // Bind viewModel to view
            viewModel = loginLogOutViewModel
            // set lifecycle owner
            lifecycleOwner = this@LoginActivity
            // Bind Click Handler to view
            listener = ProductClickHandler()

        }

        setSupportActionBar(toolbar)

        // getBoolean returns false when the key is missing, so skipEnabled stays null only when
        // the intent carries no extras at all.
        intent.extras?.apply {
            skipEnabled = getBoolean(SKIP_BUTTON)
        }
        intent.getStringExtra(proceedToPreviousScreenAfterLogin)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The up arrow appears for both null and false, so it and the skip item are never shown
        // together.
        if (skipEnabled == null || skipEnabled == false) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        // initViews must come after the binding is set, because it builds the validator from the
        // binding.
        initViews()
        initGoogleSignIn()
        initFacebookLogin()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_skip, menu)
        // The skip item is shown only when the flag is explicitly true; null hides it.
        menu.findItem(R.id.navigation_skip).isVisible = skipEnabled != null && skipEnabled!!
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        Unit.let {
            when (item.itemId) {
                // Up closes the screen directly, unlike back, which goes home when skip is
                // enabled.
                android.R.id.home -> finish()
                R.id.navigation_skip -> {
                    // The skip count is stored in preferences before the skip event is logged and
                    // home is opened.
                    SugarPreferences.incrementSkipButtonCount(this)
                    EventTracker.trackNamedEvent(this@LoginActivity, "opt_login_skipped")
                    Navigator.openHomeAndFinish(this)
                }

            }
        }
        // Returns true for every item, including ones not handled above, so the framework's
        // default handling never runs.
        return true
    }
}
