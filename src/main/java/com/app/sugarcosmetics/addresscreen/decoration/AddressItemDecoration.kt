package com.app.sugarcosmetics.addresscreen.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Spacing for the address cards: every card but the first gets a top gap, and all get side
 * margins.
 */
class AddressItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val space = view.resources.getDimension(R.dimen.ten_dp).toInt()
        outRect.left = space
        outRect.right = space
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = space
        }
    }
}
