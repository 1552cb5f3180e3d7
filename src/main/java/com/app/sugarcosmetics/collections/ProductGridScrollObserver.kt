package com.app.sugarcosmetics.collections

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Moves the grid back to the first position when the change starts at position 0.
class ProductGridScrollObserver(private val manager: GridLayoutManager) :
    RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Changes that start after position 0 leave the scroll position alone, and itemCount is
        // never read.
        if (positionStart == 0) {
            manager.scrollToPosition(0)
        }
    }
}
