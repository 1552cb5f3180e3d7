/*
 * Measures how long a lifecycle owner stays started. ON_START stores the wall-clock time, and
 * ON_STOP reports the elapsed whole seconds under eventName through AnalyticsTracker, so each
 * start/stop pair produces one report.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SugarInteractionTimerObserver(val eventName: String, val context: Context): LifecycleObserver{

    var startTime: Long = 0
    var endTime: Long = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        val cal = Calendar.getInstance()
        startTime = cal.timeInMillis
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        val cal = Calendar.getInstance()
        endTime = cal.timeInMillis
        val timeElapsed = endTime - startTime
        // toSeconds truncates, so 1999 ms is reported as 1 followed by a tab and "seconds".
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeElapsed)
        AnalyticsTracker.trackEventDuration(eventName, "$seconds\tseconds", context)
    }
}
