package com.fentavio.storyly.data

/**
 * Starts loading the given queue item; posted by the view when the queue was idle.
 */
internal class ProcessQueueItemRunnable(
    private val item: StoryRepository.NetworkQueueItem,
    private val repository: StoryRepository
) : Runnable {
    override fun run() {
        repository.processQueueItem(item)
    }
}
