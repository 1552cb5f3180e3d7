package com.app.sugarcosmetics.homescreen.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Draws a line under every visible row of a list except the last, spanning the horizontal extent of
 * the first row's boundsViewId view (or of the row itself when it has none). As is, for the More
 * list, whose rows have root_main.
 */
open class HorizontalDividerDecoration(
    context: Context,
    private val boundsViewId: Int = R.id.root_main
) : RecyclerView.ItemDecoration() {
    private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.drawable_vertical_line)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val first = parent.getChildAt(0) ?: return
        val bounds = first.findViewById<View>(boundsViewId) ?: first
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            divider.setBounds(bounds.left, top, bounds.right, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
