package com.app.sugarcosmetics.homescreen.view.fragments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Spacing for the cart's offer lines: every line but the last of the given offers gets a bottom
 * gap, so the list sits tight under its "Offers" title.
 */
class OffersTitleDecoration(private val offers: ArrayList<String>?) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) < (offers?.size ?: 0) - 1) {
            outRect.bottom = view.resources.getDimension(R.dimen.five_dp).toInt()
        }
    }
}
