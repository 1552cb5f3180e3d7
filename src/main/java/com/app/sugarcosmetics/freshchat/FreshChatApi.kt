/*
 * Opens the Freshchat conversation screen, first identifying the user to the chat SDK when enough
 * stored data exists. startChat logs the chat start, loads a session, then picks a path. If a
 * restore id is stored, it identifies the customer directly. If not, RestoreIdRepository fetches
 * one and RestoreIdObserver finishes the identification. A session that yields only an Android id
 * just opens the chat. identifyUserAndShow is the fallback: it copies the stored profile's first
 * name, last name and email onto the Freshchat user.
 */
package com.app.sugarcosmetics.freshchat

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.freshchat.consumer.sdk.Freshchat

object FreshChatApi {

    /**
     * With no stored user object, the conversation opens without identification. Otherwise s is
     * passed as the external id through a string template, so a null s becomes the text "null".
     */
    internal fun identifyUserAndShow(activity: AppCompatActivity, s: String?) {
        val user = SugarPreferences.getUserObject(activity)
        if (user != null) {
            val freshusers = Freshchat.getInstance(activity)
                    .user
            freshusers.firstName = user.firstName
            freshusers.lastName = user.lastName
            freshusers.email = user.email
            Freshchat.getInstance(activity).user = freshusers
            Freshchat.getInstance(activity).identifyUser("$s", null)
            Freshchat.showConversations(activity)
        } else {
            Freshchat.showConversations(activity)
        }


    }

    fun startChat(activity: AppCompatActivity, s: String?) {
        AnalyticsTracker2.sendSupportChatInitiated(activity, "order_list_screen")

        SessionManager.loadSession(activity, object : SessionManager.SessionCallback {
            override fun onSessionToken(strings: String?) {
                val hasRestoreId = SugarPreferences.hasRestoreId(activity)

                if (hasRestoreId) {

                    val customer = SugarPreferences.getCustomerRestore(activity)
                    // If the stored customer, its customer id or its restore id is missing or
                    // blank, the callback returns without opening any conversation.
                    if (customer?.customerId?.trim().isNullOrEmpty())
                        return

                    if (customer?.restoreId?.trim().isNullOrEmpty())
                        return

                    Freshchat.getInstance(activity).identifyUser(customer?.customerId.toString(), customer?.restoreId)
                    Freshchat.showConversations(activity)

                } else {

                    // No restore id stored yet: fetch it from the server first
                    object : SugarHttpHandler() {
                        override fun execute() {
                            val repository = RestoreIdRepository()
                            // The lookup sends a newly constructed Customer as its body, and
                            // RestoreIdObserver receives this handler so it can tie the result to
                            // this request.
                            val data = repository.fetchRestoreId(Customer())
                            if (data != null) {
                                data.observe(activity, RestoreIdObserver(activity, strings, this))
                            }


                        }
                    }.start()


                }


            }

            override fun onAndroidId(androidId: String?) {
                Freshchat.showConversations(activity)
            }
        })


    }
}
