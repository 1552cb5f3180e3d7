// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk

/** App inbox listener (short name of the shrunk build). */
interface n0 {
    /** The inbox messages changed. */
    fun a()

    /** The inbox is ready. */
    fun b()
}
