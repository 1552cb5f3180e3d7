package com.app.sugarcosmetics.homescreen.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The first item of a horizontal row starts half the row's width in, leaving the left half free
 * for what is drawn behind the row; the others follow without extra spacing.
 */
class StartHalfWidthDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) == 0) {
            val width = if (parent.width > 0) parent.width else view.resources.displayMetrics.widthPixels
            outRect.left = width / 2
        }
    }
}
