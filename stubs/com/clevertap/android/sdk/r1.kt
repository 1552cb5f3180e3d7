// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk

import android.util.Log

/** The SDK's logger (short name of the shrunk build). */
object r1 {
    @JvmStatic
    fun d(message: String, t: Throwable) {
        Log.v("CleverTap", message, t)
    }
}
