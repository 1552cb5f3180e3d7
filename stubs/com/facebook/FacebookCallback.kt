// Stand-in for the Facebook SDK (not served here): only the members the app calls.
package com.facebook

/** Callers override the cancel hook under either name, so both have bodies. */
interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel() = a()

    /** onCancel, as the shrunk build names it. */
    fun a() {
    }

    fun onError(error: FacebookException)
}
