package com.app.sugarcosmetics.homescreen.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Every item except the first gets a top gap of dimen_vertical_space, so spacing only appears between items.
 */
class TopDimenSpacingExceptFirstDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = view.resources.getDimensionPixelSize(R.dimen.dimen_vertical_space)
        }
    }
}
