/*
 * Gives every shade row the same ten_dp left and right offset, so RecyclerView narrows each row by
 * twice that size.
 */
package com.app.sugarcosmetics.variant.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Insets every shade row on both sides.
 */
class ShadeItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The superclass first sets the rect to zero, so top and bottom stay zero.
        outRect.left = view.resources.getDimensionPixelSize(R.dimen.ten_dp)
        outRect.right = view.resources.getDimensionPixelSize(R.dimen.ten_dp)
    }
}
