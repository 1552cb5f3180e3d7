package com.fentavio.storyly.data

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/**
 * POST of the device's config to the refresh endpoint; the body is the same as the stories
 * request's.
 */
internal class RefreshRequest(
    private val repository: StoryRepository,
    method: Int,
    url: String,
    jsonRequest: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {
    override fun getBody(): ByteArray =
        createConfigJson(repository.context, repository.deviceSettings, repository.storylyInit)
            .toString().toByteArray(Charsets.UTF_8)

    override fun getBodyContentType(): String = "application/json"

    override fun getHeaders(): MutableMap<String, String> =
        hashMapOf("Content-Type" to "application/json", "Accept" to "application/json")
}
