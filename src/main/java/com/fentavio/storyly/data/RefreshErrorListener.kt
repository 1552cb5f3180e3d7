package com.fentavio.storyly.data

import com.android.volley.Response
import com.android.volley.VolleyError
import com.fentavio.storyly.util.StorylyLogger

/**
 * A failed refresh keeps the old config; the next load tries again.
 */
internal object RefreshErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        StorylyLogger.error("Config refresh failed:$error:${error.networkResponse?.statusCode ?: 500}")
    }
}
