/*
 * Handles a queue item's network response by reapplying cached action URLs, reporting the response
 * as a failure, dequeuing, and processing the next item.
 */
package com.fentavio.storyly.data

internal class ActionHandler(
    val owner: StoryRepository,
    val callback: StoryRepository.NetworkQueueItem
) : (String) -> Unit {
    override fun invoke(networkResponse: String) {
        owner.applyCachedActionUrls()
        callback.onDataLoadFailed(networkResponse)
        owner.networkQueue.dequeue()
        owner.networkQueue.peek()?.let { owner.processQueueItem(it) }
    }
}
