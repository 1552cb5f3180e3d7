/*
 * Keeps list rows apart by the ten_dp dimension on both their top and bottom edges, so two
 * neighbouring rows sit two such gaps apart.
 */
package com.app.sugarcosmetics.homescreen.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Every item gets the same top and bottom inset.
 */
class TopBottomSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // toInt() truncates, so a dimension of 26.25 px becomes 26.
        outRect.top = view.resources.getDimension(R.dimen.ten_dp).toInt()
        outRect.bottom = view.resources.getDimension(R.dimen.ten_dp).toInt()
    }
}
