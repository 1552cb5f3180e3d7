/*
 * Presents a poll layer using the shared OptionsLayout. Picking an option greys it out, disables
 * every option, and reports PollAnswered with the zero-based index as the activity string.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.annotation.SuppressLint
import android.content.Context
import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.StoryPollComponent
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.data.StoryInteractive
import com.fentavio.storyly.data.StoryLayerPoll
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@SuppressLint("ViewConstructor")
internal class PollLayerView(context: Context) : OptionsLayout(context) {
    /**
     * Must be assigned before any option is tapped.
     */
    lateinit var onUserReaction: (AnalyticsEvent, StoryComponent, JsonObject) -> Unit

    fun updateLayer(layer: StoryInteractive) {
        // Content that is not a poll returns early and leaves the previous options on screen.
        val poll = layer.content as? StoryLayerPoll ?: return
        // setOptions removes the old views first, so a second update replaces the question and
        // buttons.
        setOptions(poll.question, poll.options) { index ->
            showResult(index)
            // e.g. tapping the first option sends index 0 in the component and "0" as activity.
            onUserReaction(
                AnalyticsEvent.PollAnswered,
                StoryPollComponent(layer.id, poll.options, index),
                buildJsonObject { put("activity", "$index") }
            )
        }
    }
}
