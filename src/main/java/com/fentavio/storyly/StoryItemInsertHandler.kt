/*
 * Inserts a group item into the dialog's group list right after a given item, then posts the
 * insertion index to the main thread.
 */
package com.fentavio.storyly

import android.os.Handler
import android.os.Looper
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.storylypresenter.ItemInsertedRunnable

internal class StoryItemInsertHandler(private val outer: StorylyView) : (StorylyGroupItem, StorylyGroupItem) -> Unit {
    override fun invoke(item: StorylyGroupItem, newItem: StorylyGroupItem) {
        val dialog = StorylyView.getDialogOf(outer)
        val dialogView = dialog.groupView()
        // The new item goes right after the given one
        val index = dialogView.storylyGroupItems.indexOf(item) + 1
        // If item is absent, indexOf gives -1, so newItem is inserted at position 0.
        dialogView.storylyGroupItems.add(index, newItem)
        Handler(Looper.getMainLooper()).post(ItemInsertedRunnable(dialogView, index))
    }
}
