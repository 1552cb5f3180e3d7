// Stand-in for the Google Places SDK (not served here): only the members the app calls.
// The Places service is not reachable from here; initialising only records the key.
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    private var apiKey: String? = null

    fun isInitialized(): Boolean = apiKey != null

    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }
}
