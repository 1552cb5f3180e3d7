// Stand-in for the Freshchat SDK (not served here): only the members the app calls.
// No chat service is reachable: the user is kept here, and no conversation screen opens.
package com.freshchat.consumer.sdk

import android.content.Context

class Freshchat private constructor() {

    var user: FreshchatUser = FreshchatUser()

    fun init(config: FreshchatConfig) {
    }

    fun identifyUser(externalId: String, restoreId: String?) {
        user.restoreId = restoreId
    }

    fun setPushRegistrationToken(token: String) {
    }

    companion object {
        private val instance = Freshchat()

        @JvmStatic
        fun getInstance(context: Context): Freshchat = instance

        @JvmStatic
        fun showConversations(context: Context) {
        }

        @JvmStatic
        fun resetUser(context: Context) {
            instance.user = FreshchatUser()
        }
    }
}
