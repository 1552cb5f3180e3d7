/*
 * Sets the caller's Ref.ObjectRef to "logged in" when SessionManager delivers a session token and
 * to "guest" when it delivers an Android ID; the caller reads element afterwards.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.controller.SessionManager
import kotlin.jvm.internal.Ref

internal class LoginStateCallback(private val state: Ref.ObjectRef<String>) :
    SessionManager.SessionCallback {
    override fun onSessionToken(token: String?) {
        state.element = "logged in"
    }

    override fun onAndroidId(androidId: String?) {
        state.element = "guest"
    }
}
