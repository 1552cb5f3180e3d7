/*
 * Logs out the stored user by login type. logout reads the saved UserObject, and logoutByLoginType
 * picks a provider path. The Google and Facebook paths first sign out of that provider, then fall
 * through to logoutNormalUser once sign-out is confirmed. logoutNormalUser sends the saved tokens
 * to the server through AuthViewModel and, on a success reply, clears the local session and opens
 * home. The activity passed in is the lifecycle owner for the observer and for the auto-managed
 * Google client.
 */
package com.app.sugarcosmetics.controller

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.login.AuthViewModel
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

/**
 * Implements OnConnectionFailedListener so the controller itself can be passed to
 * enableAutoManage; its callback does nothing.
 */
class LogoutController(private val activity: AppCompatActivity) : GoogleApiClient.OnConnectionFailedListener {

    private var loginViewModel: AuthViewModel? = AuthViewModel()

    /**
     * Used inside the anonymous handler and observer to reach the controller's activity.
     */
    fun getActivity(): AppCompatActivity {
        return activity
    }

    fun logout() {
        val userObject: UserObject? = SugarPreferences.getUserObject(activity)
        // With no saved user, no provider sign-out or server request happens.
        if (userObject != null) {
            logoutByLoginType(userObject)
        }
    }

    // Signs out from the provider the user logged in with.
    private fun logoutByLoginType(userObject: UserObject) {
        // A login type matching none of the three constants does nothing.
        val loginType: String? = userObject.loginType
        if (loginType == Constants.LoginType.NORMAL) {
            logoutNormalUser()
        } else if (loginType == Constants.LoginType.GOOGLE) {
            logoutGoogleUser()
        } else if (loginType == Constants.LoginType.FACEBOOK) {
            logoutFacebookUser()
        }
    }

    private fun logoutNormalUser() {
        val securityToken: SecurityToken? = SugarPreferences.getSecurityToken(activity)
        // Records ANDROID_ID and the stored user id in SessionManager before the logout request is
        // sent.
        SessionManager.cacheUserInfo(activity)
        // If no token is stored, toString on the null value gives the text "null" for both fields.
        val logOutRequest = LogOutRequest(
            securityToken?.token.toString(),
            securityToken?.refreshToken.toString()
        )
        // The request runs in execute once start() is called, and the handler is also handed to
        // the observer as its second argument.
        object : SugarHttpHandler() {
            override fun execute() {
                loginViewModel?.logOut(logOutRequest)
                    ?.observe(
                        getActivity(),
                        object :
                            SugarBlockingUiNetworkObserver<LogOutResponse, RefreshTokenMainRespone?>(
                                getActivity(),
                                this
                            ) {
                            override fun responseIsOkWithFailFromSugarServer(response: LogOutResponse?) {
                                super.responseIsOkWithFailFromSugarServer(response)
                            }

                            // Only a success reply clears the session and navigates home; a fail
                            // reply just defers to the base observer.
                            override fun responseIsOkWithSuccessFromSugarServer(response: LogOutResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                // The session is cleared before home is opened with the back stack
                                // cleared.
                                SessionManager.logoutFromActivity(getActivity())
                                Navigator.openHomeClearTop(getActivity())
                            }
                        })
            }
        }.start()
    }

    private fun logoutFacebookUser() {
        // The tracker is started before LoginManager.logOut so it sees the token become null; it
        // then stops tracking and runs the server logout once.
        object : AccessTokenTracker() {
            override fun onCurrentAccessTokenChanged(
                oldAccessToken: AccessToken?,
                currentAccessToken: AccessToken?
            ) {
                if (currentAccessToken == null) {
                    stopTracking()
                    logoutNormalUser()
                }
            }
        }.startTracking()
        LoginManager.getInstance().logOut()
    }

    private fun logoutGoogleUser() {
        val client: GoogleApiClient =
            GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API)
                .build()
        // The server logout follows only a status code equal to RESULT_SUCCESS; any other status
        // leaves the local session in place.
        Auth.GoogleSignInApi.signOut(client)
            .setResultCallback(object : ResultCallback<Status> {
                override fun onResult(status: Status) {
                    if (status.statusCode == Status.RESULT_SUCCESS.statusCode) {
                        logoutNormalUser()
                    }
                }
            })
    }

    override fun onConnectionFailed(result: ConnectionResult) {}
}
