// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk

import android.app.Application

/** Activity lifecycle registration (short name of the shrunk build); nothing is tracked here. */
object a {
    @JvmStatic
    fun a(application: Application, cleverTapId: String?) {
    }
}
