// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk

/** In-app notification button listener (short name of the shrunk build). */
interface m1 {
    fun onInAppButtonClick(payload: HashMap<String, String>?)
}
