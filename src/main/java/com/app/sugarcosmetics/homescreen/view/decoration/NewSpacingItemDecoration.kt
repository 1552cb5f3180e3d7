/*
 * Gives every RecyclerView item top and bottom offsets of dimen_vertical_space_new in whole
 * pixels, so adjacent items sit twice that apart; left and right stay zero.
 */
package com.app.sugarcosmetics.homescreen.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class NewSpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = view.context.resources.getDimensionPixelSize(R.dimen.dimen_vertical_space_new)
        outRect.bottom = view.context.resources.getDimensionPixelSize(R.dimen.dimen_vertical_space_new)
    }
}
