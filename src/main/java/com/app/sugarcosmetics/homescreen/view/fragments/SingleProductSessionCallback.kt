/*
 * Writes "yes" into the shared Ref holder when a session token arrives and "no" for an Android id,
 * so the caller can read it afterwards.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.controller.SessionManager
import kotlin.jvm.internal.Ref

class SingleProductSessionCallback(private val holder: Ref.ObjectRef<String?>) : SessionManager.SessionCallback {
    override fun onSessionToken(string: String?) {
        holder.element = "yes"
    }

    override fun onAndroidId(string: String?) {
        holder.element = "no"
    }
}
