package com.fentavio.storyly.data

internal class ActionHandler(
    val owner: StoryRepository,
    val callback: StoryRepository.NetworkQueueItem
) : (String) -> Unit {
    override fun invoke(networkResponse: String) {
        // Cached actions are applied before the failure is reported, and then the next queued item
        // is processed.
        owner.getNetworkQueue().applyCachedActionUrls()
        callback.onDataLoadFailed(networkResponse)
        owner.processQueueItem(owner.getNetworkQueue().dequeue())
    }
}
