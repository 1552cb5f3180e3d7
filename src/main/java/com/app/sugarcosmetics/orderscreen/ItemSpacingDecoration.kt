/*
 * Adds a top gap to every RecyclerView row except the first, so rows are spaced without space
 * above the list.
 */
package com.app.sugarcosmetics.orderscreen

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The five_dp dimension is truncated to whole pixels, e.g. 13.125 px becomes 13; views
        // without a position (-1) also get the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = view.resources.getDimension(R.dimen.five_dp).toInt()
        }
    }
}
