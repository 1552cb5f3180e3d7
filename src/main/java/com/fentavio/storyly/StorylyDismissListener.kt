package com.fentavio.storyly

import android.app.Activity
import android.content.DialogInterface
import com.fentavio.storyly.storylylist.StorylyListRecyclerView

internal class StorylyDismissListener(private val outer: StorylyScope) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        // Reset only if no story is open after the dismiss; orientation restore and refresh below
        // run either way.
        if (!isStoryOpenOf(storylyView = outer.storylyView)) {
            outer.storylyView.setCurrentGroupIndex(-1)
            outer.storylyView.getDataManagerOf().reset()
            outer.storylyView.getListRecyclerViewOf().setAdapterData(outer.storylyView.getDataManagerOf().groupItems.orEmpty())
            outer.storylyView.getImageCacheOf().groupItems = outer.storylyView.getDataManagerOf().groupItems.orEmpty()
            val state = outer.storylyView.getDataManagerOf().itemsState()
            // Destroyed before the list is cleared so no external view stays alive unreferenced.
            state.externalViews.forEach { it.destroy() }
            state.externalViews.clear()
        }
        // Restore the orientation that was saved before the stories were shown
        outer.storylyView.getRequestedOrientation()?.let {
            (outer.context as? Activity)?.requestedOrientation = it
        }
        // Cleared so a later dismiss does not reapply a stale orientation.
        outer.storylyView.setRequestedOrientation(null)
        outer.storylyView.getDataManagerOf().refresh()
        // Listener is notified last, after state has been reset and refreshed.
        outer.storylyView.storylyListener?.storylyStoryDismissed(outer.storylyView)
    }
}
