package com.app.sugarcosmetics.homescreen.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * lastIndex is the adapter index of the final row; only that row gets a bottom inset, so the
 * list ends with space below it. Null gives no row the inset.
 */
class BottomSpacingDecoration(private val lastIndex: Int?) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (lastIndex != null && parent.getChildAdapterPosition(view) == lastIndex) {
            outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.tewnty_four_dp)
        }
    }
}
