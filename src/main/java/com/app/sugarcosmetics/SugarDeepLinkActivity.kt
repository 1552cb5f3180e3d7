/*
 * Opens the screen that DeepLinkRouter resolves from the incoming URI and extras, with that
 * screen's parent stack built beneath it, then finishes. When nothing resolves, the activity stays
 * open.
 */
package com.app.sugarcosmetics

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import com.app.sugarcosmetics.analytics.DeepLinkRouter

class SugarDeepLinkActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stackBuilder = TaskStackBuilder.create(this)

        System.out.println("Intent : ${intent?.data?.toString()}")
        var deepLink = intent?.data?.toString()
        var nextIntent: Intent? = DeepLinkRouter.resolveDeepLink(deepLink, this, intent.extras)

        if(nextIntent != null) {
            // The parents declared in the manifest are added underneath, so Back moves up the
            // hierarchy.
            stackBuilder.addNextIntentWithParentStack(nextIntent)
            stackBuilder.startActivities()
            System.out.println("Deep Link")
            finish()
        }
    }
}
