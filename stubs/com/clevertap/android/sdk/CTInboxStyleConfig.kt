// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk

/** The short name the shrunk build gives this class. */
typealias s0 = CTInboxStyleConfig

/** Colours and title of the app inbox screen (the stand-in has no such screen to apply them to). */
class CTInboxStyleConfig {
    private var navBarColor: String? = null
    private var inboxBackgroundColor: String? = null
    private var navBarTitle: String? = null
    private var navBarTitleColor: String? = null
    private var backButtonColor: String? = null

    fun n(color: String) { navBarColor = color }
    fun r(color: String) { inboxBackgroundColor = color }
    fun q(title: String) { navBarTitle = title }
    fun p(color: String) { navBarTitleColor = color }
    fun o(color: String) { backButtonColor = color }
}
