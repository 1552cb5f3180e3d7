// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk.pushnotification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the deep link it is sent under "wzrk_dl" (with the rest of the extras) as an ACTION_VIEW intent. */
class CTPushNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras ?: return
        val deepLink = extras.getString("wzrk_dl")
        if (deepLink.isNullOrBlank()) return
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
        view.putExtras(extras)
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(view)
    }
}
