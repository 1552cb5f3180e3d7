/*
 * Insets every row by 20 px on each side and draws a divider drawable under each visible row. The
 * divider's horizontal extent comes from one sub-view of the first visible row.
 */
package com.app.sugarcosmetics.collections

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class VerticalLineItemDecoration(mContext: Context,@IdRes private val childId: Int) : RecyclerView.ItemDecoration() {
    private var divider: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.drawable_vertical_line)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = 20
        outRect.right = 20
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no visible rows, getChildAt(0) is null and nothing is drawn.
        val childAt = parent.getChildAt(0)
        childAt?.let {
            val childView = it.findViewById<View>(childId)
            // left and right are positions within that sub-view's parent, then inset by 5 px on
            // each side: left 10 and right 210 give a line from 15 to 205.
            val left = childView.left
            val right = childView.right

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Each divider starts below the row's bottom margin and is as tall as the
                // drawable's intrinsic height.
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider!!.intrinsicHeight
                divider!!.setBounds(left + 5, top, right - 5, bottom)
                divider!!.draw(c)
            }
        }
    }
}
