// Stand-in for the Facebook SDK (not served here): only the members the app calls.
package com.facebook

import android.content.Intent

interface CallbackManager {
    /** No Facebook screen runs here, so no activity result is ever Facebook's. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
        }
    }
}
