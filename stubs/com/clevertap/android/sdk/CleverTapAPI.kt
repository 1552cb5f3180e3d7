// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
// No CleverTap service is reachable: events, profile updates and push tokens are dropped, in-app
// messages and display units never arrive, and the app inbox is always empty.
package com.clevertap.android.sdk

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.clevertap.android.sdk.displayunits.DisplayUnitListener

class CleverTapAPI private constructor() {

    enum class LogLevel { DEBUG }

    private var inboxListener: CTInboxListener? = null

    fun pushEvent(eventName: String?, eventActions: Map<String, Any?>?) {
    }

    /** pushEvent without attributes. */
    fun pushEvent(eventName: String?) {
    }

    fun pushChargedEvent(chargeDetails: Map<String, Any?>?, items: List<Map<String?, Any?>>?) {
    }

    fun onUserLogin(profile: Map<String, Any?>?) {
    }

    fun enableDeviceNetworkInfoReporting(enabled: Boolean) {
    }

    fun pushFcmRegistrationId(token: String?, register: Boolean) {
    }

    /** No in-app message ever arrives. */
    fun setInAppNotificationListener(listener: InAppNotificationListener?) {
    }

    fun setInAppNotificationButtonListener(listener: InAppNotificationButtonListener?) {
    }

    /** Profile sync is never reported. */
    fun setSyncListener(listener: SyncListener?) {
    }

    /** No display unit ever arrives. */
    fun setDisplayUnitListener(listener: DisplayUnitListener?) {
    }

    fun setCTNotificationInboxListener(listener: CTInboxListener?) {
        inboxListener = listener
    }

    /** The (empty) inbox is ready at once; the listener hears it on the main thread. */
    fun initializeInbox() {
        val listener = inboxListener ?: return
        Handler(Looper.getMainLooper()).post { listener.inboxDidInitialize() }
    }

    val inboxMessageUnreadCount: Int get() = 0

    /** There is no inbox screen here: nothing opens. */
    fun showAppInbox(styleConfig: CTInboxStyleConfig?) {
    }

    companion object {
        private val instance = CleverTapAPI()

        @JvmStatic
        fun getDefaultInstance(context: Context?): CleverTapAPI? = instance

        @JvmStatic
        fun setDebugLevel(level: LogLevel) {
        }

        @JvmStatic
        fun createNotificationChannel(
            context: Context, channelId: String, channelName: CharSequence,
            channelDescription: String, importance: Int, showBadge: Boolean
        ) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.description = channelDescription
            channel.setShowBadge(showBadge)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }
}
