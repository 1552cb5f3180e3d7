// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk

/** App inbox listener. */
interface CTInboxListener {
    /** The inbox messages changed. */
    fun inboxMessagesDidUpdate()

    /** The inbox is ready. */
    fun inboxDidInitialize()
}
