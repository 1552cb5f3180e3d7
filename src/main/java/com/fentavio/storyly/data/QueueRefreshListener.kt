package com.fentavio.storyly.data

import android.content.Context
import com.android.volley.Response
import com.fentavio.storyly.data.settings.DeviceSettings
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * Takes the refreshed config: the action maps that fill template groups, and the refresh time,
 * which is kept per storyly id so the next refresh waits an hour.
 */
internal class QueueRefreshListener<T>(private val repository: StoryRepository) : Response.Listener<T> {
    override fun onResponse(response: T) {
        val body = response as? JSONObject ?: JSONObject(response.toString())
        body.optJSONArray("action_maps")?.let { maps ->
            repository.actionMaps = (0 until maps.length()).mapNotNull { i ->
                maps.optJSONObject(i)?.let { map -> map.keys().asSequence().associateWith { key -> map.get(key) } }
            }
        }
        val settings = DeviceSettings(lastRefreshTime = System.currentTimeMillis())
        repository.deviceSettings = settings
        repository.context.getSharedPreferences("stryly-config", Context.MODE_PRIVATE).edit()
            .putString(repository.storylyInit.storylyId, Json.encodeToString(DeviceSettings.serializer(), settings))
            .apply()
    }
}
