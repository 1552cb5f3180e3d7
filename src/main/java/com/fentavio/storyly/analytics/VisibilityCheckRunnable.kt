/*
 * Checks once per second whether the tracked view is showing, and sends OnScreen or OffScreen only
 * when that state changes. isOnScreen changes only when the sender accepts the event, so a refused
 * send is tried again on the next tick.
 */
package com.fentavio.storyly.analytics

import android.graphics.Rect
import android.view.View

/**
 * Internal class to track visibility of the Storyly views.
 * */
internal class VisibilityCheckRunnable(
    private val impressionTracker: ImpressionTracker
) : Runnable {
    override fun run() {
        with(impressionTracker) {
            val viewOnScreen = if (storylyView.visibility == View.VISIBLE && storylyView.alpha != 0f) {
                val screenRect = Rect()

                storylyView.getGlobalVisibleRect(screenRect)

                val metrics = context.resources.displayMetrics
                val displayRect = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)

                // True only if the view's visible rect overlaps the display bounds, so a view
                // moved fully off the display counts as off screen.
                screenRect.intersect(displayRect)
            } else {
                false
            }

            val sent = if (isOnScreen != viewOnScreen) {
                if (!isOnScreen && viewOnScreen) {
                    sender.send(AnalyticsEvent.OnScreen, null, null)
                } else if (isOnScreen && !viewOnScreen) {
                    sender.send(AnalyticsEvent.OffScreen, null, null)
                } else false
            } else {
                false
            }
            if (sent) {
                isOnScreen = viewOnScreen
            }
            handler.postDelayed(this@VisibilityCheckRunnable, 1000)
        }
    }
}
