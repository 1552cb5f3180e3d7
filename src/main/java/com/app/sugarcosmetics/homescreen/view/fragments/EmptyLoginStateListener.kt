/*
 * Implements SessionManager.SessionCallback with both callbacks empty, so token and Android ID
 * results are discarded.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.controller.SessionManager

internal class EmptyLoginStateListener : SessionManager.SessionCallback {
    override fun onSessionToken(token: String?) {
    }

    override fun onAndroidId(androidId: String?) {
    }
}
