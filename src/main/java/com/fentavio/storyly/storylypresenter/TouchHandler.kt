/*
 * Turns raw MotionEvents into gestures with a small state machine. ACTION_DOWN records the start
 * point and schedules a long press after LONG_PRESS_MS. A move past SLOP cancels that long press
 * and fixes the swipe direction by the larger axis. ACTION_UP or ACTION_CANCEL then resolves to a
 * long-press release, a swipe, or a tap. Single taps wait DOUBLE_TAP_MS on the main-looper handler
 * so a second tap can turn them into a double tap. All callbacks are lateinit and must be set
 * before the first event.
 */
package com.fentavio.storyly.storylypresenter

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Turns the touches on a story page into taps, double taps, long presses and swipes. A swipe down
 * is reported while it moves (with its offset) and once more at the end with a NaN distance; the
 * other swipes are reported at the end.
 */
class TouchHandler {
    enum class Action { SWIPE_DOWN, SWIPE_UP, SWIPE_LEFT, SWIPE_RIGHT }

    lateinit var onClick: (Pair<Float, Float>) -> Unit
    lateinit var onDoubleClick: (Pair<Float, Float>) -> Unit
    lateinit var onSwipe: (Action, Pair<Float, Float>, Pair<Float, Float>, Float) -> Unit
    lateinit var onLongPress: () -> Unit
    lateinit var onTouchUp: () -> Unit

    /** A tap waiting to see whether a second one makes it a double tap. */
    var pendingTap: Pair<Float, Float>? = null

    /**
     * Main-looper handler, so the long-press and single-tap runnables run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var firstPoint: Pair<Float, Float>? = null
    private var action: Action? = null
    private var longPressed = false
    /**
     * Sets the flag that ACTION_UP checks, so the release after a long press is not also read as a
     * tap.
     */
    private val longPress = Runnable {
        longPressed = true
        onLongPress()
    }
    /**
     * Fires the delayed single tap only if no second tap cleared pendingTap first.
     */
    private val singleTap = Runnable {
        pendingTap?.let { onClick(it) }
        pendingTap = null
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        // Raw screen coordinates, so the reported points do not depend on where the view sits.
        val point = event.rawX to event.rawY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                firstPoint = point
                action = null
                longPressed = false
                handler.postDelayed(longPress, LONG_PRESS_MS)
            }
            MotionEvent.ACTION_MOVE -> {
                // A move with no recorded ACTION_DOWN is ignored.
                val first = firstPoint ?: return true
                val dx = point.first - first.first
                val dy = point.second - first.second
                // Direction is fixed once per touch; e.g. dx=30, dy=-10 gives hypot≈31.6 > 24, and
                // |dx| > |dy| with dx > 0, so SWIPE_RIGHT.
                if (action == null && hypot(dx, dy) > SLOP) {
                    handler.removeCallbacks(longPress)
                    action = if (abs(dy) > abs(dx)) {
                        if (dy > 0) Action.SWIPE_DOWN else Action.SWIPE_UP
                    } else {
                        if (dx > 0) Action.SWIPE_RIGHT else Action.SWIPE_LEFT
                    }
                }
                // A downward swipe is reported on every move with its current distance, not only
                // at the end.
                if (action == Action.SWIPE_DOWN) {
                    onSwipe(Action.SWIPE_DOWN, first, point, hypot(dx, dy))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cancels a long press still waiting to fire.
                handler.removeCallbacks(longPress)
                val first = firstPoint ?: return true
                // Cleared so moves after this touch are ignored until the next ACTION_DOWN.
                firstPoint = null
                val swipe = action
                when {
                    // A long press wins over a swipe or tap: the release calls onTouchUp, and only
                    // a downward swipe also gets its NaN end report.
                    longPressed -> {
                        onTouchUp()
                        if (swipe == Action.SWIPE_DOWN) onSwipe(swipe, first, point, Float.NaN)
                    }
                    swipe != null -> onSwipe(swipe, first, point, Float.NaN)
                    // A cancelled touch that was neither a swipe nor a long press is not treated
                    // as a tap.
                    event.actionMasked == MotionEvent.ACTION_CANCEL -> handler.post(ClearPendingRunnable(this))
                    // A second tap inside the delay cancels the pending single tap and reports a
                    // double tap at the second tap's point.
                    pendingTap != null -> {
                        handler.removeCallbacks(singleTap)
                        pendingTap = null
                        onDoubleClick(point)
                    }
                    else -> {
                        pendingTap = point
                        handler.postDelayed(singleTap, DOUBLE_TAP_MS)
                    }
                }
            }
        }
        // Every event is consumed, so the full gesture keeps arriving here.
        return true
    }

    private companion object {
        /**
         * Milliseconds for the long-press and double-tap delays; SLOP is in raw pixels.
         */
        const val LONG_PRESS_MS = 400L
        const val DOUBLE_TAP_MS = 250L
        const val SLOP = 24f
    }
}
