/*
 * A vertical list layout manager whose smoothScrollToPosition runs its own scroller. The scroller
 * travels at a fixed rate per inch of screen and stops with the target item's top at the list's
 * top, whichever direction it scrolls.
 */
package com.app.sugarcosmetics.customview

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SugarLinearLayoutManagerWithSmoothScroller(context: Context?) :
    LinearLayoutManager(context) {
    /**
     * Smaller values scroll faster; calculateSpeedPerPixel divides this by the screen density.
     */
    private var millisecondsPerInch = 100f
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView, state: RecyclerView.State?,
        position: Int
    ) {
        val smoothScroller: RecyclerView.SmoothScroller = object : SnapScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel: e.g. 100 ms per inch at 400 dpi gives 0.25 ms.
                return millisecondsPerInch / displayMetrics.densityDpi
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF {
                // Points towards the target position; down when no child is laid out.
                val scrollVectorObj = this@SugarLinearLayoutManagerWithSmoothScroller
                    .computeScrollVectorForPosition(targetPosition) ?: PointF(0.0f, 1.0f)
                return scrollVectorObj
            }
        }
        // The target position must be set before startSmoothScroll, since the scroller seeks it as
        // it runs.
        smoothScroller.setTargetPosition(position)
        startSmoothScroll(smoothScroller)
    }

    private open class SnapScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            // -1 is LinearSmoothScroller.SNAP_TO_START, so the target stops aligned with the top
            // edge.
            return -1
        }
    }
}
