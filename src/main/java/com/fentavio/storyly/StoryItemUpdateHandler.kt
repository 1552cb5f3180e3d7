/*
 * Finds the updated item's group in the items state and raises maxIndex to that position. It then
 * passes the position to updateSelection and signals an index change only for groups already seen.
 */
package com.fentavio.storyly

import com.fentavio.storyly.data.ItemUpdatedEvent
import com.fentavio.storyly.data.StorylyGroupItem

internal class StoryItemUpdateHandler(private val outer: StorylyScope) : (StorylyGroupItem) -> Unit {
    override fun invoke(item: StorylyGroupItem) {
        val state = StorylyView.getDataManagerOf(outer.storylyView).itemsState()
        // Position of the item's group, or -1 if it is not in the list
        var index = -1
        for ((i, it) in state.items.withIndex()) {
            if (it.groupId == item.groupId) {
                index = i
                break
            }
        }
        // maxOf keeps maxIndex from shrinking; for example, a maxIndex of 4 and an index of 2
        // leave it at 4.
        state.maxIndex = maxOf(state.maxIndex, index)
        state.updateSelection(state.selectedIndex, index)
        if (item.groupId in state.seenIds) {
            state.onIndexChanged(ItemUpdatedEvent(state, item, index))
        }
    }
}
