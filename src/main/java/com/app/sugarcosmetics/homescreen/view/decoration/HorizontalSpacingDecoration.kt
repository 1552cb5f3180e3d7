package com.app.sugarcosmetics.homescreen.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Spacing for a horizontal row: the first item also gets a left inset, so every gap, the two
 * edges included, is one ten_dp wide.
 */
class HorizontalSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val spacing = view.resources.getDimensionPixelSize(R.dimen.ten_dp)
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacing
        }
        outRect.right = spacing
    }
}
