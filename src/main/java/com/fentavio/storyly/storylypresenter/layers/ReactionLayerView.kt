/*
 * Builds a horizontal row of emoji TextViews each time storylyLayer is set, replacing any earlier
 * row. Tapping an emoji reports EmojiClicked with a StoryEmojiComponent and that emoji's
 * zero-based index. The value is kept in a nullable backing field, and the getter uses !!, so
 * reading storylyLayer before the first assignment throws.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.StoryEmojiComponent
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.data.StoryLayerReaction
import com.fentavio.storyly.util.ViewUtils
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A row of emoji; a tap reports the chosen one.
 */
@SuppressLint("ViewConstructor")
internal class ReactionLayerView(context: Context) : LinearLayout(context) {
    /**
     * Set on the first assignment and not reset afterwards.
     */
    var isLoaded = false

    lateinit var onUserReaction: (AnalyticsEvent, StoryComponent, JsonObject) -> Unit

    private var layer: StoryLayerReaction? = null

    var storylyLayer: StoryLayerReaction
        get() = layer!!
        set(value) {
            layer = value
            // Old emoji views are removed so a new layer does not add to the previous row.
            removeAllViews()
            val padding = ViewUtils.dpToPx(8).toInt()
            value.emojiCodes.forEachIndexed { index, emoji ->
                addView(TextView(context).apply {
                    text = emoji
                    textSize = 28f
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener {
                        // onUserReaction must be assigned before a tap; the component id is the
                        // literal "emoji", not this layer's id.
                        onUserReaction(
                            AnalyticsEvent.EmojiClicked,
                            StoryEmojiComponent("emoji", value.emojiCodes, index),
                            buildJsonObject { put("activity", "$index") }
                        )
                    }
                })
            }
            // Marked loaded even when the emoji list is empty.
            isLoaded = true
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }
}
