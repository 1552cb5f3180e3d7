package com.app.sugarcosmetics.orderscreen

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Separates the order cards: every card gets a bottom gap, and the first one a top gap as well.
 */
class OrderItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = view.resources.getDimension(R.dimen.ten_dp).toInt()
        }
        outRect.bottom = view.resources.getDimension(R.dimen.ten_dp).toInt()
    }
}
