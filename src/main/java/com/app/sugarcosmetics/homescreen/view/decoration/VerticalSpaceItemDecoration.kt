/*
 * Pads every RecyclerView item above and below by dimen_vertical_space in whole pixels, leaving
 * left and right at zero from the base call. Adjacent items end up twice that dimension apart, and
 * the first and last items keep their padding at the list edges.
 */
package com.app.sugarcosmetics.homescreen.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class VerticalSpaceItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.bottom = view.context.resources.getDimensionPixelSize(R.dimen.dimen_vertical_space)
        outRect.top = view.context.resources.getDimensionPixelSize(R.dimen.dimen_vertical_space)
    }



}
