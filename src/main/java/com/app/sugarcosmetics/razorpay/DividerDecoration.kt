/*
 * Draws the drawable_vertical_line drawable as a divider below each attached row except the last,
 * painted over the rows. The drawable is loaded once at construction. At draw time the left and
 * right edges come from the view with id child_layout_available inside the first attached row, so
 * every divider takes that view's horizontal span.
 */
package com.app.sugarcosmetics.razorpay

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

internal class DividerDecoration(mContext: Context) : RecyclerView.ItemDecoration() {
    private var divider: Drawable? = null

    init {
        divider = ContextCompat.getDrawable(
            mContext,
            R.drawable.drawable_vertical_line
        )
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        // Nothing is drawn while no row is attached.
        val child0 = parent.getChildAt(0) ?: return
        val child = child0.findViewById<View>(R.id.child_layout_available)

        val left = child.left
        val right = child.right
        val childCount = parent.childCount


        // Stops one short of childCount, so no divider follows the last attached row; for example,
        // 4 rows give 3 dividers.
        for (i in 0 until childCount - 1) {
            val childView = parent.getChildAt(i)
            val params = childView.layoutParams as RecyclerView.LayoutParams

            // Each divider starts just below the row's bottom margin and is as tall as the
            // drawable's intrinsic height.
            val top = childView.bottom + params.bottomMargin
            val bottom = top + divider!!.intrinsicHeight

            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(c)
        }
    }
}
