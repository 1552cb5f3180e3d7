package com.app.sugarcosmetics.offers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The offer cards are 40 px narrower than the screen (OffersAdapter), so each gets 20 px on the
 * left to centre it, and 20 px above; lastPosition, the index of the final card, also gets 20 px
 * below. null means no card gets bottom spacing.
 */
class OffersItemDecoration(private val lastPosition: Int?) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = 20
        outRect.top = 20
        if (lastPosition != null && parent.getChildAdapterPosition(view) == lastPosition) {
            outRect.bottom = 20
        }
    }
}
