// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk

import android.app.Application

/** Activity lifecycle registration; nothing is tracked here. */
object ActivityLifecycleCallback {
    @JvmStatic
    fun register(application: Application, cleverTapId: String?) {
    }
}
