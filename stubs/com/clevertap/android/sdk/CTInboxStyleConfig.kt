// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk

/** Colours and title of the app inbox screen (the stand-in has no such screen to apply them to). */
class CTInboxStyleConfig {
    private var navBarColor: String? = null
    private var inboxBackgroundColor: String? = null
    private var navBarTitle: String? = null
    private var navBarTitleColor: String? = null
    private var backButtonColor: String? = null

    fun setBackButtonColor(color: String) { backButtonColor = color }
    fun setNavBarTitleColor(color: String) { navBarTitleColor = color }
    fun setNavBarTitle(title: String) { navBarTitle = title }
    fun setNavBarColor(color: String) { navBarColor = color }
    fun setInboxBackgroundColor(color: String) { inboxBackgroundColor = color }
}
