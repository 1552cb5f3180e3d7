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

/** The short name the shrunk build gives this class. */
typealias y0 = CleverTapAPI

class CleverTapAPI private constructor() {

    enum class LogLevel { DEBUG }

    private var inboxListener: n0? = null

    fun pushEvent(eventName: String?, eventActions: Map<String, Any?>?) {
    }

    /** pushEvent without attributes. */
    fun t4(eventName: String?) {
    }

    fun pushChargedEvent(chargeDetails: Map<String, Any?>?, items: List<Map<String?, Any?>>?) {
    }

    /** pushProfile. */
    fun P3(profile: Map<String, Any?>?) {
    }

    /** enableDeviceNetworkInfoReporting. */
    fun P1(enabled: Boolean) {
    }

    /** pushFcmRegistrationId. */
    fun v4(token: String?, register: Boolean) {
    }

    /** setInAppNotificationListener: no in-app message ever arrives. */
    fun s5(listener: n1?) {
    }

    /** setInAppNotificationButtonListener. */
    fun r5(listener: m1?) {
    }

    /** Profile sync is never reported. */
    fun setSyncListener(listener: SyncListener?) {
    }

    /** No display unit ever arrives. */
    fun setDisplayUnitListener(listener: DisplayUnitListener?) {
    }

    /** setCTNotificationInboxListener. */
    fun d5(listener: n0?) {
        inboxListener = listener
    }

    /** initializeInbox: the (empty) inbox is ready at once; the listener hears it on the main thread. */
    fun h3() {
        val listener = inboxListener ?: return
        Handler(Looper.getMainLooper()).post { listener.b() }
    }

    /** getInboxMessageUnreadCount. */
    fun A2(): Int = 0

    /** There is no inbox screen here: nothing opens. */
    fun showAppInbox(styleConfig: CTInboxStyleConfig?) {
    }

    companion object {
        private val instance = CleverTapAPI()

        @JvmStatic
        fun getDefaultInstance(context: Context?): CleverTapAPI? = instance

        /** getDefaultInstance. */
        @JvmStatic
        fun l2(context: Context?): CleverTapAPI? = getDefaultInstance(context)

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
