/*
 * Linear layout manager that allows horizontal scrolling only while the provider owner's
 * isScrollEnabled flag is true. The flag is read on every check, so changes apply at once;
 * vertical scrolling is unchanged.
 */
package com.fentavio.storyly.storylypresenter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class StorylyGroupRecyclerViewLinearLayoutManager(
    private val provider: LinearLayoutProvider,
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout){
    override fun canScrollHorizontally(): Boolean {
        return provider.owner.isScrollEnabled
    }
}
