/*
 * Pads every list item with tewnty_four_dp on both sides and fifteen_dp on top, and adds
 * fifteen_dp below only the item at lastPosition.
 */
package com.app.sugarcosmetics.collections

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class LastItemSpacingDecoration(private val lastPosition: Int?) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = view.resources.getDimensionPixelSize(R.dimen.tewnty_four_dp)
        outRect.right = view.resources.getDimensionPixelSize(R.dimen.tewnty_four_dp)
        outRect.top = view.resources.getDimensionPixelSize(R.dimen.fifteen_dp)
        // A null lastPosition means no item gets bottom padding; SortDialogFragment passes the
        // list size minus one, for example 4 for five sort options.
        if (lastPosition != null)
            when (parent.getChildAdapterPosition(view)) {
                lastPosition -> {
                    outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.fifteen_dp)
                }
            }
    }
}
