/*
 * Swipe-to-refresh layout that considers intercepting touches only while the attached RecyclerView
 * shows item 0 as its first visible position; otherwise every event goes to the children. It
 * expects addRecyclerView to have been called with a list using a LinearLayoutManager before
 * touches arrive, because the layout manager is cast on each event. When the list is at its top,
 * it records the down x and gives up interception for moves that drift sideways past the touch
 * slop, leaving all else to SwipeRefreshLayout.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class SugarSwipeRefreshLayout: SwipeRefreshLayout {

    private val mTouchSlop: Int
    private var recyclerView: RecyclerView? = null
    private var mPrevX = 0f

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        val configuration = ViewConfiguration.get(context)
        // The device-scaled distance in pixels a touch must move before it counts as a drag.
        mTouchSlop = configuration.scaledTouchSlop
    }

    fun addRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

        val layoutManager: LinearLayoutManager = (recyclerView?.layoutManager as LinearLayoutManager)
        // Checked on every event, so scrolling away from the top mid-gesture stops interception at
        // once.
        val isVisible =
            layoutManager.findFirstVisibleItemPosition() === 0
        println("Visible : $isVisible")
        if (!isVisible) {
            return false
        } else when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val t = MotionEvent.obtain(event)
                mPrevX = t.x
                t.recycle()
            }
            MotionEvent.ACTION_MOVE -> {
                val eventX = event.x
                // Horizontal drags beyond the touch slop are left to the children
                val xDiff = abs(eventX - mPrevX)
                // Example: with a slop of 16, a move 20 pixels sideways from the down x returns
                // false, while one 10 pixels off falls through to the superclass.
                if (xDiff > mTouchSlop) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
