package com.app.sugarcosmetics.customview.snap

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list so that an item lines up with the list's start edge when a fling or drag
 * ends. Any gravity other than Gravity.START snaps to the centre, as LinearSnapHelper does.
 */
class StartSnapHelper(private val gravity: Int) : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        if (gravity != Gravity.START) return super.calculateDistanceToFinalSnap(layoutManager, targetView)
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = OrientationHelper.createHorizontalHelper(layoutManager)
            out[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (gravity != Gravity.START || layoutManager !is LinearLayoutManager) return super.findSnapView(layoutManager)
        val first = layoutManager.findFirstVisibleItemPosition()
        // At the end of the list the last item stays fully shown rather than snapping back.
        if (first == RecyclerView.NO_POSITION || layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null
        val view = layoutManager.findViewByPosition(first) ?: return null
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        // The first visible item wins while at least half of it is still shown; otherwise the next.
        return if (helper.getDecoratedEnd(view) >= helper.getDecoratedMeasurement(view) / 2) view
        else layoutManager.findViewByPosition(first + 1)
    }
}
