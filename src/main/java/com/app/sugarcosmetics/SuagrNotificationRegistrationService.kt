/*
 * Wraps JobIntentService so that callers queue work through enqueue(context, intent). Every call
 * uses the same job id, so all the work shares one queue.
 */
package com.app.sugarcosmetics

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

class SuagrNotificationRegistrationService: JobIntentService() {

    override fun onHandleWork(intent: Intent) {
    }

    companion object {

        private val jobId = 1

        fun enqueue(context: Context, intent: Intent ) {
            enqueueWork(context, SuagrNotificationRegistrationService::class.java, jobId, intent)
        }
    }
}
