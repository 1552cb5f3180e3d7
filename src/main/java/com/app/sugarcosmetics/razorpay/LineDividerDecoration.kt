/*
 * Draws the drawable_vertical_line drawable below every attached row, spanning the RecyclerView's
 * width inside its left and right padding. The drawable is fetched once when the decoration is
 * built. Drawing happens in onDraw, so the dividers sit beneath the row content.
 */
package com.app.sugarcosmetics.razorpay

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class LineDividerDecoration(mContext: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable? = ContextCompat.getDrawable(
        mContext,
        R.drawable.drawable_vertical_line
    )

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // Covers every attached row including the last, unlike DividerDecoration; for example, 3
        // rows give 3 dividers.
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider!!.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }


}
