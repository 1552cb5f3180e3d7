// Stand-in for the Freshchat SDK (not served here): only the members the app calls.
package com.freshchat.consumer.sdk

class FreshchatConfig(appId: String, appKey: String) {

    fun setCameraCaptureEnabled(enabled: Boolean): FreshchatConfig = this

    fun setGallerySelectionEnabled(enabled: Boolean): FreshchatConfig = this

    fun setResponseExpectationEnabled(enabled: Boolean): FreshchatConfig = this
}
