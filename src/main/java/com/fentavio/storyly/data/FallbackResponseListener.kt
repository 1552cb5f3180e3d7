/*
 * Decodes a fallback body into the repository and then passes its groups on with true, or reports
 * an error when decoding fails.
 */
package com.fentavio.storyly.data

import com.android.volley.Response

internal class FallbackResponseListener<T>(
    private val repository: StoryRepository,
    private val onDataLoaded: (List<StorylyGroupItem>, Boolean) -> Unit,
    private val onDataLoadFailed: (String) -> Unit
) : Response.Listener<T> {
    override fun onResponse(response: T) {
        if (repository.decodeStories(response.toString())) {
            // A successful decode that leaves storyGroups null still reports an empty list.
            onDataLoaded(repository.storyGroups ?: emptyList(), true)
        } else {
            onDataLoadFailed("Unexpected error has occurred. Fallback data couldn't be decoded.")
        }
    }
}
