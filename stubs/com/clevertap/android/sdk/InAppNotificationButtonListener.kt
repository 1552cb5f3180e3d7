// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk

/** In-app notification button listener. */
interface InAppNotificationButtonListener {
    fun onInAppButtonClick(payload: HashMap<String, String>?)
}
