/*
 * Runs when the story dialog closes. If no story is still open, it clears the current group and
 * resets the data manager. It then pushes the manager's groups to the list and image cache and
 * destroys the external views. In every case it restores the saved orientation, refreshes data and
 * notifies the listener.
 */
package com.fentavio.storyly

import android.app.Activity
import android.content.DialogInterface
import com.fentavio.storyly.storylylist.StorylyListRecyclerView

internal class StorylyDismissListener(private val outer: StorylyScope) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        if (!StorylyView.isStoryOpenOf(outer.storylyView)) {
            StorylyView.setCurrentGroupIndex(outer.storylyView, -1)
            StorylyView.getDataManagerOf(outer.storylyView).reset()
            StorylyView.getListRecyclerViewOf(outer.storylyView).setAdapterData(StorylyView.getDataManagerOf(outer.storylyView).storyGroups.orEmpty())
            StorylyView.getImageCacheOf(outer.storylyView).storyGroups = StorylyView.getDataManagerOf(outer.storylyView).storyGroups.orEmpty()
            val state = StorylyView.getDataManagerOf(outer.storylyView).itemsState()
            state.externalViews.forEach { it.destroy() }
            state.externalViews.clear()
        }
        // Restore the orientation that was saved before the stories were shown
        StorylyView.getRequestedOrientation(outer.storylyView)?.let {
            (outer.context as? Activity)?.requestedOrientation = it
        }
        // Cleared so that a later dismiss with no newly saved orientation leaves the activity's
        // orientation alone.
        StorylyView.setRequestedOrientation(outer.storylyView, null)
        StorylyView.getDataManagerOf(outer.storylyView).refresh()
        outer.storylyView.storylyListener?.storylyStoryDismissed(outer.storylyView)
    }
}
