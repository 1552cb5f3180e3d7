/*
 * Handles a notification tap by passing the NAV_URL extra and all intent extras to DeepLinkRouter,
 * then starting the resolved screen above its parent stack and finishing.
 */
package com.app.sugarcosmetics

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import com.app.sugarcosmetics.analytics.DeepLinkRouter
import com.app.sugarcosmetics.constants.Constants

class SugarDeepLinkTransparentActivityForNotification: AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var bundle = intent.extras
        var navigationUriString = intent.getStringExtra(Constants.Intent.NAV_URL)

        val stackBuilder = TaskStackBuilder.create(this)
        var nextIntent: Intent? = DeepLinkRouter.resolveDeepLink(navigationUriString, this, bundle)

        // When no intent resolves, nothing starts and this activity is not finished.
        if(nextIntent != null) {
            stackBuilder.addNextIntentWithParentStack(nextIntent)
            stackBuilder.startActivities()
            System.out.println("Deep Link")
            finish()
        }
    }
}
