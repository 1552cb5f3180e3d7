// Stand-in for the Facebook SDK (not served here): only the members the app calls.
package com.facebook

/** The cancel hook has an empty body, so callers that don't override it do nothing on cancel. */
interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel() {
    }

    fun onError(error: FacebookException)
}
