package com.fentavio.storyly.data

/**
 * A group of the list changed (its stories are now all seen); index is its position in the list.
 */
internal class ItemUpdatedEvent(
    val state: ItemsState,
    val item: StorylyGroupItem,
    val index: Int
)
