// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk

import org.json.JSONObject

interface SyncListener {
    fun profileDidInitialize(attributionId: String?)
    fun profileDataUpdated(profile: JSONObject?)
}
