/*
 * Holds the state the visibility runnable shares: the watched view, the sender, the handler that
 * posts checks and the last on-screen flag.
 */
package com.fentavio.storyly.analytics

import android.content.Context
import android.os.Handler
import com.fentavio.storyly.StorylyView

internal class ImpressionTracker(
   val context: Context,
   val storylyView: StorylyView,
   val sender: AnalyticsSender
) {
    val handler: Handler by lazy { Handler() }
    val visibilityRunnable by lazy { VisibilityCheckRunnable(this) }
    var isOnScreen: Boolean = false
}
