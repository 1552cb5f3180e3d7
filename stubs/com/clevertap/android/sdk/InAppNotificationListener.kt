// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk

/** In-app notification listener. */
interface InAppNotificationListener {
    fun beforeShow(extras: MutableMap<String, Any>?): Boolean
    fun onDismissed(extras: MutableMap<String, Any>?, formData: MutableMap<String, Any>?)
}
