package com.app.sugarcosmetics.review.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Spaces the customer photos strip on the product page: a gap to the right of every photo.
 */
class ReviewImagesItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.right = view.resources.getDimensionPixelSize(R.dimen.five_dp)
    }
}
