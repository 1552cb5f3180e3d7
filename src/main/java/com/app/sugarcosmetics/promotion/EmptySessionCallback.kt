package com.app.sugarcosmetics.promotion

import com.app.sugarcosmetics.controller.SessionManager

/**
 * Session callback that ignores both the session token and the Android ID it gets.
 */
class EmptySessionCallback : SessionManager.SessionCallback {
    override fun onSessionToken(token: String?) {}

    override fun onAndroidId(androidId: String?) {}

}
