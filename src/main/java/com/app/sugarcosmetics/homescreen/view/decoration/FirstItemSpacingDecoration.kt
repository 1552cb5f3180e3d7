/*
 * Offsets each RecyclerView item by the ten_dp dimension on its right, top and bottom, and adds a
 * left offset only to the item at adapter position 0. The value from getDimension is truncated to
 * whole pixels.
 */
package com.app.sugarcosmetics.homescreen.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class FirstItemSpacingDecoration(private var lastIndex: Int?) : RecyclerView.ItemDecoration() {

    init {
        // Turns a count into a last index, e.g. 5 becomes 4; null stays null.
        lastIndex = if (lastIndex != null) lastIndex!!.minus(1) else null
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // first index will always be 0
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = view.resources.getDimension(R.dimen.ten_dp).toInt()

        }
        outRect.right = view.resources.getDimension(R.dimen.ten_dp).toInt()

        outRect.top = view.resources.getDimension(R.dimen.ten_dp).toInt()
        outRect.bottom = view.resources.getDimension(R.dimen.ten_dp).toInt()
    }
}
