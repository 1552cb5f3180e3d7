/*
 * Turns raw touch events on a view into swipe callbacks by feeding each event to a GestureDetector
 * whose inner listener classifies flings. onTouch returns the detector's result. A fling counts
 * only when its dominant axis moved more than 100 pixels and its velocity on that axis exceeds
 * 100. onSwipeUp, the only open callback, is the one subclasses can override.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class SugarOnSwipeTouchListener(context: Context?) : View.OnTouchListener {
    private val gestureDetector: GestureDetector =
        GestureDetector(context, GestureListener())

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(motionEvent)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        private val SWIPE_THRESHOLD = 100
        private val SWIPE_VELOCITY_THRESHOLD = 100
        /**
         * Returning true makes onTouch claim ACTION_DOWN, so the view keeps delivering the move
         * and up events the fling needs.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // Example: diffX = -150, diffY = 40, velocityX = -800 takes the horizontal branch,
                // passes both thresholds and, since diffX is negative, calls onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeDown()
                    } else {
                        // Only the up swipe passes a value, the y where the fling ended.
                        onSwipeUp(e2.y)
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Always false, whether or not a swipe callback fired.
            return false
        }
    }

    fun onSwipeRight() {}
    fun onSwipeLeft() {}
    open fun onSwipeUp(y2: Float) {}
    fun onSwipeDown() {}
}
