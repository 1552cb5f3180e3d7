package com.app.sugarcosmetics.variant.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Spacing for a row of tag chips: every chip but the first gets a left inset, so the gaps
 * between chips stay single and the row starts flush.
 */
class TagSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = view.resources.getDimension(R.dimen.five_dp).toInt()
        }
    }
}
