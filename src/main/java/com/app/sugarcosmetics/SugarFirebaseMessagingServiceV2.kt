/*
 * Receives FCM messages and token refreshes. Message handling is left to the push-template base
 * class, and any throwable from it is logged instead of crashing the service. Each new token is
 * stored in lastToken and registered with CleverTap. Once an Android id is stored, the token is
 * also sent to Freshchat and to the backend through FirebaseTokenViewModel.
 */
package com.app.sugarcosmetics

import com.app.sugarcosmetics.analytics.FirebaseTokenViewModel
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.firebase.FirebaseToken
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.Logger
import com.clevertap.pushtemplates.PushTemplateMessagingService
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.RemoteMessage

class SugarFirebaseMessagingServiceV2: PushTemplateMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            super.onMessageReceived(remoteMessage)
        }
        catch (t: Throwable) {
            Logger.v("Error parsing FCM message", t)
        }
    }

    override fun onNewToken(token: String) {

        System.out.println("Token : ${token}")
        SugarFirebaseMessagingServiceV2.lastToken = token
        val ctApi = CleverTapAPI.getDefaultInstance(this)
        ctApi?.pushFcmRegistrationId(token, true)

        val viewModel = FirebaseTokenViewModel()
        val androidId = SessionManager.readAndroidId(this)

        if(androidId !=null && lastToken!=null) {
            val lt = lastToken
            val request = FirebaseToken(androidId, lt!!)
            val freshchat = Freshchat.getInstance(this)
            freshchat.setPushRegistrationToken(lt)
            viewModel.insertToken(request)
        }
    }

    companion object {
        /**
         * Shared by all service instances for the life of the process, holding the most recent
         * token.
         */
        private var lastToken: String? = null
    }
}
