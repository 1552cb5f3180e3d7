package com.fentavio.storyly.data

import com.fentavio.storyly.external.StorylyExternalView

/**
 * What the viewer did with the loaded groups during one showing: the furthest and the selected
 * group index, the ids of the groups whose stories are all seen, and the host views in use.
 */
internal class ItemsState(private val repository: StoryRepository) {
    val items: List<StorylyGroupItem>
        get() = repository.storyGroups.orEmpty()

    var maxIndex: Int = -1

    var selectedIndex: Int = -1
        private set

    val seenIds = mutableSetOf<Int>()

    val externalViews = mutableListOf<StorylyExternalView>()

    /** Called for a group that is now fully seen; the repository marks it and saves the state. */
    var onIndexChanged: (ItemUpdatedEvent) -> Unit = { event ->
        event.item.hasSeen = true
        repository.saveSeenState()
    }

    /** Moves the selection (from previous) to current; a fully seen current group joins seenIds. */
    fun updateSelection(previous: Int, current: Int) {
        selectedIndex = current
        items.getOrNull(current)?.takeIf { group -> group.stories.all { it.seen } }?.let {
            seenIds.add(it.groupId)
        }
    }
}
