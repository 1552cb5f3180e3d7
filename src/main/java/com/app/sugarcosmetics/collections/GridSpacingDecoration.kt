/*
 * Spaces a two-column grid: every item gets 20 px above, 20 px on its outer edge and 10 px on its
 * inner edge.
 */
package com.app.sugarcosmetics.collections

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.top = 20

        // Even positions sit on the left; NO_POSITION (-1) gives -1 % 2 == -1, so it is spaced as
        // a right-hand item.
        if (position % 2 == 0) {
            outRect.right = 10

        } else {
            outRect.right = 20
        }
        if (position % 2 == 0) {
            outRect.left = 20

        } else {
            outRect.left = 10
        }
    }

}
