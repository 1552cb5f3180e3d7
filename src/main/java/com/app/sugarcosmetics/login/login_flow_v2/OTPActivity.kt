/*
 * Hosts the login flow as fragments swapped in one container. It starts with OTPFragment and moves
 * to the sign-up, sign-in or OTP screens when those fragments call the OtpFlowListener methods.
 * The skip flag read from the launch intent decides whether back and the skip menu item leave for
 * the home screen. The after-login extra picks where onSignInComplete sends the user once the
 * session is stored. onCreate must run before any navigation, since it sets the layout that
 * provides the container and the toolbar.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.navigation.FragmentNavigator
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import kotlinx.android.synthetic.main.activity_otp.*

class OTPActivity : SugarActivity(), OtpFlowListener {

    // Null only when the intent carries no extras at all, because Bundle.getBoolean gives false
    // for a missing key, so every check compares against true.
    var skipButton: Boolean? = null
        private set
    // Read from the extra keyed by proceedToPreviousScreenAfterLogin and later compared against
    // that same constant or the cart fragment name.
    private var proceedToPreviousScreen: String? = null

    public override fun finish() {

        // Hides the soft keyboard against the container's window before closing, so it is not left
        // open over the next screen.
        val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val rootView = container
        imm.hideSoftInputFromWindow(rootView?.windowToken, 0)
        super.finish()
    }

    override fun navigateToSignUp(bundle: Bundle?) {
        FragmentNavigator.addFragment(this, com.clevertap.android.sdk.R.id.container, SignUpFragment(), bundle)
    }

    override fun navigateToSignIn(bundle: Bundle?) {
        FragmentNavigator.replaceFragment(this, com.clevertap.android.sdk.R.id.container, SignInFragment(), bundle)
    }

    override fun navigateToOtp(bundle: Bundle?) {
        // The keyboard is hidden first so it does not cover the OTP screen being shown.
        val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val rootView = container
        imm.hideSoftInputFromWindow(rootView?.windowToken, 0)
        FragmentNavigator.showFragment(this, com.clevertap.android.sdk.R.id.container, OtpRecFragment(), bundle)
    }

    override fun onBackPressed() {
        val currentFragmentInStack = supportFragmentManager.findFragmentById(com.clevertap.android.sdk.R.id.container)
        // Back on the first OTPFragment goes home when skipping is allowed, instead of closing and
        // returning to whatever launched login; every other case uses default back handling.
        if (currentFragmentInStack is OTPFragment) {
            if (skipButton == true)
                Navigator.openHomeAndFinish(this)
            else
                super.onBackPressed()
        } else
            super.onBackPressed()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp)
        skipButton = this.intent.extras?.getBoolean(Constants.Bundle.SKIP_BUTTON)
        proceedToPreviousScreen = this.intent.getStringExtra(Constants.Activity.proceedToPreviousScreenAfterLogin)
        setSupportActionBar(toolbar)
        // The page-view event is sent only when login was opened with skipping allowed.
        if (skipButton == true) EventTracker.trackNamedEventOnly(this, "login_page_view")
        // All launch extras, the skip flag included, are passed on to the first fragment.
        FragmentNavigator.setFragment(this, com.clevertap.android.sdk.R.id.container, OTPFragment(), intent.extras)
    }

    override fun onSignInComplete(userObject: UserObject, securityToken: SecurityToken) {
        // Example: an extra equal to proceedToPreviousScreenAfterLogin stores the session and
        // finishes back to the caller, one equal to cartFragment opens home on the cart, and any
        // other value goes through storeSessionAndReturnHome.
        when {
            proceedToPreviousScreen.equals(Constants.Activity.proceedToPreviousScreenAfterLogin) -> {
                Navigator.storeSessionAndFinish(this, userObject, securityToken)
            }
            proceedToPreviousScreen.equals(Constants.Fragment.cartFragment) -> {
                Navigator.storeSessionAndOpenHomeCart(this, userObject, securityToken)
            }
            else -> {
                Navigator.storeSessionAndReturnHome(this, userObject, securityToken)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The skip item is inflated whatever the skip flag is, unlike SignInActivity, which hides
        // it.
        menuInflater.inflate(R.menu.menu_skip, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_skip -> {
                // Skip leaves for home only from the OTPFragment, after counting the skip in
                // preferences and logging it; on later fragments it steps back one fragment
                // instead.
                val currentFragmentInStack = supportFragmentManager.findFragmentById(com.clevertap.android.sdk.R.id.container)
                if (currentFragmentInStack is OTPFragment) {
                    SugarPreferences.incrementSkipButtonCount(this)
                    EventTracker.trackNamedEvent(this, "opt_login_skipped")
                    Navigator.openHomeAndFinish(this)
                } else {
                    supportFragmentManager.popBackStack()
                }
            }
            android.R.id.home -> {
                // Up closes the activity from the first fragment and otherwise pops one fragment.
                if (supportFragmentManager.findFragmentById(com.clevertap.android.sdk.R.id.container) is OTPFragment) {
                    finish()
                } else {
                    supportFragmentManager.popBackStack()
                }
            }
        }
        // Every item, handled or not, is reported as consumed.
        return true
    }


}
