// Stand-in for the Facebook SDK (not served here): only the members the app calls.
package com.facebook

import android.content.Context

object FacebookSdk {
    private var context: Context? = null

    @JvmStatic
    fun sdkInitialize(applicationContext: Context) {
        context = applicationContext.applicationContext
    }

    @JvmStatic
    fun getApplicationContext(): Context =
        context ?: throw IllegalStateException("FacebookSdk.sdkInitialize was not called")
}
