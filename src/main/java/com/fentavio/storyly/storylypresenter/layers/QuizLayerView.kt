/*
 * Presents a quiz layer using the shared OptionsLayout. An answer disables every option, marks the
 * right one green and a wrong pick red, and reports QuizAnswered with a StoryQuizComponent holding
 * both indices.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.annotation.SuppressLint
import android.content.Context
import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.StoryQuizComponent
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.data.StoryInteractive
import com.fentavio.storyly.data.StoryLayerQuiz
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

@SuppressLint("ViewConstructor")
internal class QuizLayerView(context: Context) : OptionsLayout(context) {
    lateinit var onUserReaction: (AnalyticsEvent, StoryComponent, JsonObject) -> Unit

    /**
     * Set only when the layer really carries quiz content.
     */
    lateinit var storylyLayerItem: StoryInteractive

    fun updateLayer(layer: StoryInteractive) {
        val quiz = layer.content as? StoryLayerQuiz ?: return
        storylyLayerItem = layer
        setOptions(quiz.question, quiz.options) { index ->
            showResult(index, quiz.rightAnswerIndex)
            onUserReaction(
                AnalyticsEvent.QuizAnswered,
                StoryQuizComponent(layer.id, quiz.options, quiz.rightAnswerIndex, index),
                buildJsonObject(LayerActivityJsonWriter(this, index))
            )
        }
    }
}
