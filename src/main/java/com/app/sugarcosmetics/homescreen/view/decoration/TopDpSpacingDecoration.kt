/*
 * Sets only the top edge, the first row included, so the list opens with the same gap that
 * separates its rows.
 */
package com.app.sugarcosmetics.homescreen.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Every item gets a top gap of ten_dp.
 */
class TopDpSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // toInt() drops any fractional pixel.
        outRect.top = view.resources.getDimension(R.dimen.ten_dp).toInt()
    }
}
