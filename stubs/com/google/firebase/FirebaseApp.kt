// Stand-in for Firebase (not served here): only the members the app calls.
package com.google.firebase

import android.content.Context

/** The app's one (default) Firebase app counts as set up. */
class FirebaseApp private constructor() {
    companion object {
        private val apps = listOf(FirebaseApp())

        @JvmStatic
        fun getApps(context: Context): List<FirebaseApp> = apps
    }
}
