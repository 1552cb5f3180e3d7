/*
 * Turns one analytics event into a JSON POST on a Volley request queue, then passes the matching
 * public events to the listener given at construction. Sends succeed only after the caller sets
 * storylyInit with a non-blank storylyId. A random id made once per sender goes out as the user
 * id. The token field is the session id: selection events open it and dismissal events close it,
 * so sessions line up only if calls arrive in that order.
 */
package com.fentavio.storyly.analytics

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.fentavio.storyly.Story
import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.StoryGroup
import com.fentavio.storyly.StorylyInit
import com.fentavio.storyly.data.Endpoints
import com.fentavio.storyly.data.StoryGroupType
import com.fentavio.storyly.data.StoryInteractive
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.createConfigJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

internal class AnalyticsSender(
    private val context: Context,
    private val eventListener: (StorylyEvent, StoryGroup?, Story?, StoryComponent?) -> Unit
) {
    var storylyInit: StorylyInit? = null
    var token: String? = null
    private val randomToken: String by lazy { UUID.randomUUID().toString().uppercase(Locale.ENGLISH) }
    private val requestQueue by lazy { Volley.newRequestQueue(context) }
    /**
     * Any of these events starts a session token when none exists; dismissedEvents below ends it.
     */
    private val selectedEvents: List<AnalyticsEvent> by lazy {
        listOf(
            AnalyticsEvent.Selected,
            AnalyticsEvent.ProgrammaticallySelected,
            AnalyticsEvent.DeepLinkOpened
        )
    }
    private val dismissedEvents: List<AnalyticsEvent> by lazy {
        listOf(
            AnalyticsEvent.Dismissed,
            AnalyticsEvent.LastGroupCompleted
        )
    }

    /**
     * Returns false when storylyInit is missing or its storylyId is blank, and then queues nothing
     * and calls no listener. Otherwise it returns true as soon as the request is queued, whatever
     * the network outcome.
     */
    fun send(
        event: AnalyticsEvent,
        group: StorylyGroupItem?,
        item: StoryItem?,
        interactive: StoryInteractive? = null,
        component: StoryComponent? = null,
        payload: JsonObject? = null
    ): Boolean {
        val init = storylyInit
        if (init == null || init.storylyId.isBlank()) {
            return false
        }

        // A token is created only when none exists, so a second selection inside an open session
        // keeps the same session id.
        if(token == null && selectedEvents.contains(event)) {
            token = UUID.randomUUID().toString().uppercase(Locale.ENGLISH)
        }
        val endpoint = Endpoints.analyticsUrl.replace("{token}", init.storylyId)
        val eventPayload = buildJsonObject {
            put("event_type", event.name)
            put("story_group_id", group?.groupId)
            put("story_id", item?.id)
            put("story_group_type", group?.type?.value)
            put("story_interactive_id", interactive?.id)
            put("story_interactive_type", interactive?.type)
            put("watch_length", item?.watchLength)
            // Only Vod groups get the session-time key; other group types leave the key out.
            if(group?.type == StoryGroupType.Vod) {
                put("ivod_total_session_time", item?.ivodTotalSessionTime)
            }
            put("event_time", System.currentTimeMillis())
            // Caller payload entries are added last, so a payload key such as event_time replaces
            // the value set above.
            payload?.forEach { key, value ->
                put(key, value)
            }
        }

        val eventDataJson = createConfigJson(
            context,
            storylyInit = init,
            userId = randomToken,
            sessionId = token,
            customParameter = buildJsonObject {
                put("payload", eventPayload)
            }
        )

        val requestListener = Response.Listener<JSONObject> {
        }
        val errorListener = Response.ErrorListener {
        }

        val request = object :
            JsonObjectRequest(Method.POST, endpoint, null, requestListener, errorListener) {

            override fun getBody(): ByteArray {
                val json = eventDataJson.toString()
                return json.toByteArray()
            }

            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Content-Type"] = "application/json"
                headers["Accept"] = "application/json"
                return headers
            }
        }

        // The first timeout is 10 s with up to 3 retries. With multiplier 1, Volley doubles the
        // timeout on each retry: 10 s, 20 s, 40 s, 80 s.
        request.retryPolicy = DefaultRetryPolicy(10000, 3, 1f)
        request.setShouldCache(false)
        requestQueue.add(request)

        // The token is cleared only after the request body is built, so the dismissal event itself
        // still carries the session id it closes.
        if (token != null && dismissedEvents.contains(event)) {
            token = null
        }

        // The listener is called once for each public event mapped from this analytics event; a
        // null mapping means no call.
        event.storylyEvents?.forEach {
            eventListener.invoke(
                it,
                group?.toStoryGroup(),
                item?.toStory(),
                component
            )
        }
        return true
    }
}
