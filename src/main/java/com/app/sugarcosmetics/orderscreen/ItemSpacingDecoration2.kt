/*
 * Adds gaps around RecyclerView items: every item gets the ten_dp gap on its top and bottom, and a
 * right gap that is ten_dp except for one chosen item, which gets dimen_twenty.
 */
package com.app.sugarcosmetics.orderscreen

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class ItemSpacingDecoration2(private var position: Int?) :
    RecyclerView.ItemDecoration() {

    init {
        // Stored as a zero-based adapter position
        this.position = position?.minus(1)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        // If 3 is passed in, the stored value is 2, so only the child at adapter position 2 gets
        // the wider right gap; a null position gives every item ten_dp.
        if (position == null || position != pos) {
            outRect.right = view.resources.getDimension(R.dimen.ten_dp).toInt()
        } else {
            outRect.right = view.resources.getDimension(R.dimen.dimen_twenty).toInt()
        }
        outRect.top = view.resources.getDimension(R.dimen.ten_dp).toInt()
        outRect.bottom = view.resources.getDimension(R.dimen.ten_dp).toInt()
    }
}
