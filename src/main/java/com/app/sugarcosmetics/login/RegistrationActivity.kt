/*
 * Handles sign-up through Google, Facebook or a validated form. `onCreate` binds the layout to
 * `RegistrationViewModel`, reads the skip-button extra and sets up the toolbar. It then wires
 * click listeners and prepares the Google client and the Facebook callback. The social flows
 * return through `onActivityResult`, which forwards results to Facebook's callback manager and
 * handles Google's request code itself. Both flows build a `RegistrationRequest` and pass it to
 * `registerUser`. `showSkipButton` is shared by the toolbar, the options menu and analytics.
 */
package com.app.sugarcosmetics.login

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.binding.ActivityRegistrationBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.login.RegistrationRequest
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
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
import com.omega_r.libs.OmegaCenterIconButton
import java.util.Arrays
import org.json.JSONException

class RegistrationActivity : SugarActivity(), View.OnClickListener {
    /**
     * Created in `setupListeners`. While it is null, `validate()` yields null and the form is
     * treated as invalid.
     */
    private var validator: Validator? = null
    private var binding: ActivityRegistrationBinding? = null
    private val registrationViewModel: RegistrationViewModel by lazy {
        ViewModelProviders.of(this).get(RegistrationViewModel::class.java)
    }
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * The same code starts the Google intent and is matched again in `onActivityResult`.
     */
    private var googleSignInRequestCode: Int = 0
    /**
     * Every activity result is forwarded here so that `LoginManager` can deliver its login outcome
     * to the registered callback.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Null when the intent has no extras. Null and false both show the up arrow and hide the skip
     * menu item.
     */
    private var showSkipButton: Boolean? = null

    private fun initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // The Graph "me" callback runs after `executeAsync`. `getString` throws
                // `JSONException` when a field is absent, for example when the user withholds
                // email, and that case shows the toast asking for a Facebook email.
                val request = GraphRequest.newMeRequest(loginResult.accessToken) { jsonObject, _ ->
                    try {
                        val email = jsonObject.getString("email")
                        val facebookId = jsonObject.getString("id")
                        val givenName = jsonObject.getString("first_name")
                        val familyName = jsonObject.getString("last_name")
                        // The Facebook id goes in the second position, while the Google path puts
                        // its account id in the fourth.
                        val registrationRequest = RegistrationRequest(email, facebookId, givenName, null, familyName, Constants.LoginType.FACEBOOK, null)
                        registerUser(registrationRequest)
                    } catch (exception: JSONException) {
                        SugarToast(this@RegistrationActivity).showMessage(resources.getString(R.string.title_please_provide_facebook_email))
                        exception.printStackTrace()
                    }
                }
                val parameters = Bundle()
                // This restricts the response to the four fields the callback reads.
                parameters.putString("fields", "id,email,first_name,last_name")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                SugarToast(this@RegistrationActivity).showMessage(resources.getString(R.string.title_login_cancelled))
            }

            override fun onError(exception: FacebookException) {
                // A null message is shown as the text "null", because `toString` is called on a
                // nullable value.
                SugarToast(this@RegistrationActivity).showMessage(exception.message.toString())
            }
        })
    }

    private fun initGoogleSignIn() {
        // `requestEmail` makes `googleSignInAccount.email` available for the registration request.
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions)
    }

    private fun setupListeners() {
        // The `Validator` wraps `binding`, so this must run after `setContentView` has assigned it
        // in `onCreate`.
        validator = Validator(binding)
        binding?.loginScreen?.loginButton?.setOnClickListener(this)
        findViewById<OmegaCenterIconButton>(R.id.button_google).setOnClickListener(this@RegistrationActivity)
        findViewById<OmegaCenterIconButton>(R.id.button_facebook).setOnClickListener(this@RegistrationActivity)
        findViewById<TextView>(R.id.textview_terms_and_condtions).setOnClickListener(this@RegistrationActivity)
        findViewById<TextView>(R.id.textview_already_account).setOnClickListener(this@RegistrationActivity)
    }

    private fun startFacebookLogin() {
        // The "email" read permission is needed for the Graph request to return the email field.
        LoginManager.getInstance().logInWithReadPermissions(this@RegistrationActivity, Arrays.asList("email"))
    }

    private fun startGoogleSignIn() {
        // `googleSignInClient` is set in `onCreate` before any listener can fire.
        startActivityForResult(googleSignInClient?.signInIntent, googleSignInRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Forwarding happens before the Google check and for every request code, so Facebook
        // results are never skipped.
        callbackManager?.onActivityResult(requestCode, resultCode, intent)
        // A cancelled Google sign-in or any other request code ends here silently.
        if (resultCode == RESULT_OK && requestCode == googleSignInRequestCode) {
            val accountTask = GoogleSignIn.getSignedInAccountFromIntent(intent)
            // getResult rethrows a failed sign-in as ApiException. That case is caught and
            // handled like a null account.
            val account = try {
                accountTask?.getResult(ApiException::class.java)
            } catch (ex: ApiException) {
                ex.printStackTrace()
                null
            }
            // With a null account, nothing is registered and no message is shown.
            account?.also { googleSignInAccount ->
                val registrationRequest = RegistrationRequest(googleSignInAccount.email, null, googleSignInAccount.givenName, googleSignInAccount.id, googleSignInAccount.familyName, Constants.LoginType.GOOGLE, null)
                registerUser(registrationRequest)
            }
        }
    }

    /**
     * Each sign-up button logs its login type together with the skip flag, then records sign-up
     * initiated before starting its flow.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_google -> {
                EventTracker.trackSwitchChanged(this, Constants.LoginType.GOOGLE, showSkipButton)
                AnalyticsTracker2.sendSignupInitiated(this)
                startGoogleSignIn()
            }
            R.id.button_facebook -> {
                EventTracker.trackSwitchChanged(this, Constants.LoginType.FACEBOOK, showSkipButton)
                AnalyticsTracker2.sendSignupInitiated(this)
                startFacebookLogin()
            }

            R.id.button_create_account -> {
                EventTracker.trackSwitchChanged(this, Constants.LoginType.NORMAL, showSkipButton)
                AnalyticsTracker2.sendSignupInitiated(this)
                val formIsValid = validator?.validate()
                // Only an explicit true proceeds. False or a null validator leaves the user on the
                // form.
                if (formIsValid == true)
                    proceedWithSignup()
            }
            R.id.textview_already_account -> {
                // Passes null as the second argument when switching to the OTP screen.
                Navigator.replaceWithOtp(this, null)
            }
            R.id.textview_terms_and_condtions -> {
                val intentData = Bundle()
                intentData.putParcelable(Constants.Intent.menu, Menu(null, "Terms & Conditions", "https://store.example/pages/terms-conditions"))
                Navigator.openSugarWebView(this, intentData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker3.logSignupView(this)
        binding = DataBindingUtil.setContentView<ActivityRegistrationBinding>(this, R.layout.activity_registration)
        binding?.viewModel = registrationViewModel
        binding?.setLifecycleOwner(this)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // `getBoolean` returns false when extras exist but lack the key. The result is null only
        // when there are no extras at all.
        showSkipButton = intent.extras?.getBoolean(Constants.Bundle.SKIP_BUTTON)
        if (showSkipButton == null || showSkipButton == false) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // Listener setup, Google and Facebook init all run after the binding exists and before any
        // click or activity result can arrive.
        setupListeners()
        initGoogleSignIn()
        initFacebookLogin()
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.menu_skip, menu)
        val skipMenuItem = menu.findItem(R.id.navigation_skip)
        // Visible only when the extra was explicitly true.
        skipMenuItem.isVisible = showSkipButton == true
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            // Increments the stored skip count, logs the event and opens home as a new task. With
            // no return here, the result comes from `super`.
            R.id.navigation_skip -> {
                SugarPreferences.incrementSkipButtonCount(this)
                EventTracker.trackNamedEvent(this, "opt_signup_skipped")
                Navigator.openHomeNewTask(this)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both social paths end here with a request whose login type marks its source.
     */
    private fun registerUser(request: RegistrationRequest) {
    }

    private fun proceedWithSignup() {
    }
}
