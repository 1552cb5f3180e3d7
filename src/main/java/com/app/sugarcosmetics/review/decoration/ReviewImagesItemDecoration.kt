package com.app.sugarcosmetics.review.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Review photos sit in one row with a gap on the left of every photo but the first.
 */
class ReviewImagesItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = view.resources.getDimensionPixelSize(R.dimen.eight_dp)
        }
    }
}
