// Stand-in for the Facebook SDK (not served here): only the members the app calls.
// Facebook sign-in is not rebuilt: a log-in attempt is answered with an error.
package com.facebook.login

import android.app.Activity
import androidx.fragment.app.Fragment
import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginManager private constructor() {

    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        this.callback = callback
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) = refuse()

    /** logInWithReadPermissions from a fragment. */
    fun logInWithReadPermissions(fragment: Fragment, permissions: Collection<String>) = refuse()

    private fun refuse() {
        callback?.onError(FacebookException("Facebook sign-in is not available"))
    }

    fun logOut() {
        AccessTokenTracker.currentAccessTokenCleared()
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
