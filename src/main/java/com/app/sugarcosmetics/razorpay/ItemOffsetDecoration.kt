/*
 * Spaces rows apart horizontally, using the dimen_twenty resource as the gap.
 */
package com.app.sugarcosmetics.razorpay

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

// Adds a fixed spacing to the right of every item.
class ItemOffsetDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Read in pixels on each call; super first zeroes the rect, so the left, top and bottom
        // offsets stay zero.
        outRect.right = view.context.resources.getDimensionPixelSize(R.dimen.dimen_twenty)
    }


}
