/*
 * Holds a context and an alarm manager field that starts out null.
 */
package com.fentavio.storyly.util.notification

import android.app.AlarmManager
import android.content.Context

internal class AlarmScheduler(val context: Context) {
    var alarmManager: AlarmManager? = null
}
