/*
 * Wires the default CleverTap instance's notification inbox to a caller-supplied listener.
 * initialize registers a CleverTapInitCallback before calling initializeInbox, so the callback is
 * in place when the SDK reports the inbox ready. The SDK then calls inboxDidInitialize, which
 * hands the instance and a fixed inbox style to the listener, and calls inboxMessagesDidUpdate on
 * changes, which passes the current unread count.
 */
package com.app.sugarcosmetics

import androidx.appcompat.app.AppCompatActivity
import com.clevertap.android.sdk.CTInboxListener
import com.clevertap.android.sdk.CTInboxStyleConfig
import com.clevertap.android.sdk.CleverTapAPI

object CleverTapInitializer {

    fun initialize(activity: AppCompatActivity, listener: InitListener) {
        val cleverTap = CleverTapAPI.getDefaultInstance(activity)
        // If getDefaultInstance returns null, nothing runs and the listener hears nothing.
        cleverTap?.run {
            setCTNotificationInboxListener(CleverTapInitCallback(listener, this))
            initializeInbox()
        }
    }

    /**
     * Holds the instance so that update callbacks read the unread count from the same instance the
     * callback was registered on.
     */
    class CleverTapInitCallback(
        private val listener: InitListener?,
        private val cleverTap: CleverTapAPI
    ) : CTInboxListener {
        override fun inboxMessagesDidUpdate() {
            listener?.onInboxUpdated(cleverTap.inboxMessageUnreadCount)
        }

        override fun inboxDidInitialize() {
            try {
                val styleConfig = CTInboxStyleConfig().apply {
                    setBackButtonColor("#FFFFFF")
                    setNavBarTitleColor("#FFFFFF")
                    setNavBarTitle("Notifications")
                    setNavBarColor("#000000")
                    setInboxBackgroundColor("#F5F5F6")
                }

                listener?.onInitialized(cleverTap, styleConfig)
            } catch (e: Exception) {
                e.message
            }
        }
    }

    abstract class InitListener {
        abstract fun onInitialized(cleverTap: CleverTapAPI, styleConfig: CTInboxStyleConfig?)
        abstract fun onInboxUpdated(unreadCount: Int)
    }
}
