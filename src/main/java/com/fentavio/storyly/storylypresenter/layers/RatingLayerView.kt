/*
 * Presents a rating layer as star options from 1 to max. The chosen option is stored under a key
 * made from the group, story and layer ids. When the same layer is shown again, the stored answer
 * is restored and the options are locked.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.annotation.SuppressLint
import android.content.Context
import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.StoryComponentType
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.data.StoryInteractive
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StoryLayerRating
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * 1..max stars; the rating given is kept per group, story and layer and shown again next time.
 */
@SuppressLint("ViewConstructor")
internal class RatingLayerView(context: Context) : OptionsLayout(context) {
    lateinit var onUserReaction: (AnalyticsEvent, StoryComponent, JsonObject) -> Unit

    /**
     * Built on first use, the first time updateLayer runs.
     */
    private val preferences by lazy { RatingPreferencesProvider(context).invoke() }

    fun updateLayer(storyInteractive: StoryInteractive, storylyItem: StoryItem, storyGroupId: Int?) {
        val rating = storyInteractive.content as? StoryLayerRating ?: return
        // e.g. group 7, story 3, layer "x" gives "7_3_x"; a null group id gives a key starting
        // with "null_".
        val key = "${storyGroupId}_${storylyItem.id}_${storyInteractive.id}"
        // max 3 gives "★", "★★", "★★★"; a max below 1 gives an empty range and only the question.
        val options = (1..rating.max).map { "\u2605".repeat(it) }
        setOptions(rating.question, options) { index ->
            showResult(index)
            // Stores the zero-based index; apply() writes in the background.
            preferences.edit().putInt(key, index).apply()
            onUserReaction(
                AnalyticsEvent.Rated,
                StoryComponent(storyInteractive.id, StoryComponentType.Rating),
                buildJsonObject { put("activity", "${index + 1}") }
            )
        }
        // Runs after setOptions, which rebuilds the buttons, so the saved choice is marked on the
        // new ones and further answers are blocked.
        if (preferences.contains(key)) showResult(preferences.getInt(key, 0))
    }
}
