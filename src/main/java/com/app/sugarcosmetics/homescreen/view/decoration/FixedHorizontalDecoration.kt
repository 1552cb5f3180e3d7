package com.app.sugarcosmetics.homescreen.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Gives every item the same left and right inset, so a horizontal row keeps a fixed gap.
 */
class FixedHorizontalDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = view.resources.getDimension(R.dimen.five_dp).toInt()
        outRect.right = view.resources.getDimension(R.dimen.five_dp).toInt()
    }
}
