/*
 * Records which SessionManager callback fired by writing into a caller-owned Ref.ObjectRef: "yes"
 * on a session token, "no" on an Android ID, and the later call wins if both run.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.controller.SessionManager
import kotlin.jvm.internal.Ref

internal class GiftCardRemovalCallback(
    private val state: Ref.ObjectRef<String>,
) : SessionManager.SessionCallback {
    override fun onSessionToken(token: String?) {
        state.element = "yes"
    }

    override fun onAndroidId(androidId: String?) {
        state.element = "no"
    }
}
