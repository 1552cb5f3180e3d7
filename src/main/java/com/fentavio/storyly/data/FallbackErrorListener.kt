/*
 * Logs a failed fallback request with its HTTP status, or 500 when no response came, and reports
 * the failure with the storyly id.
 */
package com.fentavio.storyly.data

import com.android.volley.Response
import com.android.volley.VolleyError
import com.fentavio.storyly.util.StorylyLogger

internal class FallbackErrorListener(
    private val repository: StoryRepository,
    private val onDataLoadFailed: (String) -> Unit
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        StorylyLogger.error("Fallback data load failed:$error:${error.networkResponse?.statusCode ?: 500}")
        onDataLoadFailed("Stories couldn't be loaded for ${repository.storylyInit.storylyId}: $error")
    }
}
