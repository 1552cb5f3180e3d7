package com.app.sugarcosmetics.variant.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Swatches listed one under another: a gap above each swatch, and below the last one (lastIndex).
 */
class ShadeSwatchItemDecoration(private val lastIndex: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = view.resources.getDimensionPixelSize(R.dimen.eight_dp)
        if (parent.getChildAdapterPosition(view) == lastIndex) {
            outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.fifteen_dp)
        }
    }
}
