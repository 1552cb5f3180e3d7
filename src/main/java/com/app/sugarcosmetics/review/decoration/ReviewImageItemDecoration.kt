package com.app.sugarcosmetics.review.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Spaces the photos picked in the review form: a gap to the right of every photo and of the add button.
 */
class ReviewImageItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.right = view.resources.getDimensionPixelSize(R.dimen.ten_dp)
    }
}
