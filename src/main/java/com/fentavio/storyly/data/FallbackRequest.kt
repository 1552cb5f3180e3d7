package com.fentavio.storyly.data

import com.android.volley.toolbox.StringRequest

/**
 * GET of the static copy of the stories, used when the stories endpoint fails. The listeners
 * decode the body and report the result.
 */
internal class FallbackRequest(
    val repository: StoryRepository,
    val onDataLoaded: (List<StorylyGroupItem>, Boolean) -> Unit,
    val onDataLoadFailed: (String) -> Unit,
    method: Int,
    url: String,
    listener: FallbackResponseListener<String>,
    errorListener: FallbackErrorListener
) : StringRequest(method, url, listener, errorListener)
