/*
 * Callbacks for moving between the sign-in, sign-up and OTP steps, and for handing over the
 * signed-in user and tokens.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.os.Bundle

import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject

interface OtpFlowListener {
    fun navigateToSignIn(bundle: Bundle?)
    fun navigateToSignUp(bundle: Bundle?)
    fun navigateToOtp(bundle: Bundle?)
    fun onSignInComplete(userObject: UserObject, securityToken: SecurityToken)

}
