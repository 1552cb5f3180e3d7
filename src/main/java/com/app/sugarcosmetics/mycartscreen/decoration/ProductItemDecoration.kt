package com.app.sugarcosmetics.mycartscreen.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Spacing for the bag's product rows on the choose-address screen: a top gap for every row but
 * the first.
 */
class ProductItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = view.resources.getDimension(R.dimen.five_dp).toInt()
        }
    }
}
