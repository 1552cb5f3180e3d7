/*
 * Reserves a one-pixel gap under each product row in getItemOffsets, and onDraw paints the line
 * into that gap.
 */
package com.app.sugarcosmetics.paymentscreen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * A one-pixel line in colorBorder between product rows; nothing is drawn after the last row.
 */
class ProductDividerDecoration : RecyclerView.ItemDecoration() {
    /**
     * One Paint is reused for every draw, and its colour is set again at the start of each onDraw
     * pass.
     */
    private val paint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With a null adapter the count is 0, so only position -1 would be skipped. For example,
        // with 3 items, positions 0 and 1 get a 1 px gap and position 2 gets none.
        if (parent.getChildAdapterPosition(view) != (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = 1
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = ContextCompat.getColor(parent.context, R.color.colorBorder)
        // The loop goes by attached child index, not adapter position, so the last visible child
        // gets no line even if more rows lie below it.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + 1, paint)
        }
    }
}
