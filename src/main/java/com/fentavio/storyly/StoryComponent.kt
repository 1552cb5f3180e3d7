/*
 * Models the interactive story layers handed to the host app: a base class with an id and a type
 * tag, plus emoji, poll and quiz subclasses that carry the options and the viewer's choice.
 */
package com.fentavio.storyly

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming these public types.
 */
@Keep
enum class StoryComponentType {
    Emoji,
    Poll,
    Quiz,
    Rating
}

/**
 * An interactive part of a story (a layer the viewer can answer), as the host app sees it.
 */
@Keep
open class StoryComponent(val id: String, val type: StoryComponentType) {
    /**
     * Not a data class, so equality is by identity, and toString is written out by hand.
     */
    override fun toString(): String = "StoryComponent(id=$id, type=$type)"
}

@Keep
class StoryEmojiComponent(
    id: String,
    val emojiCodes: List<String>,
    val selectedEmojiIndex: Int
) : StoryComponent(id, StoryComponentType.Emoji) {
    override fun toString(): String =
        "StoryEmojiComponent(id=$id, emojiCodes=$emojiCodes, selectedEmojiIndex=$selectedEmojiIndex)"
}

@Keep
class StoryPollComponent(
    id: String,
    val options: List<String>,
    val selectedOptionIndex: Int
) : StoryComponent(id, StoryComponentType.Poll) {
    override fun toString(): String =
        "StoryPollComponent(id=$id, options=$options, selectedOptionIndex=$selectedOptionIndex)"
}

/**
 * rightAnswerIndex may be null, while selectedOptionIndex always holds an index into options.
 */
@Keep
class StoryQuizComponent(
    id: String,
    val options: List<String>,
    val rightAnswerIndex: Int?,
    val selectedOptionIndex: Int
) : StoryComponent(id, StoryComponentType.Quiz) {
    override fun toString(): String =
        "StoryQuizComponent(id=$id, options=$options, rightAnswerIndex=$rightAnswerIndex, selectedOptionIndex=$selectedOptionIndex)"
}
