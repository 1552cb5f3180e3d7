// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk

import android.util.Log

/** The SDK's logger. */
object Logger {
    @JvmStatic
    fun v(message: String, t: Throwable) {
        Log.v("CleverTap", message, t)
    }
}
