/*
 * The kinds of content a story layer can hold, as a sealed Parcelable and Serializable hierarchy;
 * the JSON "type" value picks the subclass through each one's @SerialName. Every kind answers
 * copyLayer with its data-class copy(), so code that fills the var fields (text, url) on one copy
 * leaves the parsed original unchanged. The copy is shallow: list fields such as options or
 * emojiCodes are shared between copies, which is harmless because they are read-only vals.
 */
package com.fentavio.storyly.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Content of a layer; the JSON object's "type" picks the kind.
 */
@Serializable
internal sealed class StoryLayer : Parcelable {
    /** A copy the template code may fill without touching this one. */
    abstract fun copyLayer(): StoryLayer
}

/**
 * Read when "type" is "text"; a missing text_color stays null.
 */
@Parcelize
@Serializable
@SerialName("text")
internal data class StoryLayerText(
    @SerialName("text")
    var text: String,
    @SerialName("text_color")
    val textColor: ColorWrapper? = null
) : StoryLayer() {
    /**
     * A new instance, so changing text on it does not change this one.
     */
    override fun copyLayer() = copy()
}

/**
 * Read when "type" is "image"; a missing url_kind means Static.
 */
@Parcelize
@Serializable
@SerialName("image")
internal data class StoryLayerImage(
    @SerialName("url")
    var url: String,
    @SerialName("url_kind")
    val urlKind: UrlKind = UrlKind.Static
) : StoryLayer() {
    /**
     * url is a var, so the copy lets a template fill it per action map without touching the parsed
     * layer.
     */
    override fun copyLayer() = copy()

    /** ImageUrl: url is a key whose value in the story's action map is the real url. */
    @Serializable
    enum class UrlKind {
        // The JSON values "static" and "image_url" map to these two constants.
        @SerialName("static")
        Static,

        @SerialName("image_url")
        ImageUrl
    }
}

/**
 * Read when "type" is "audio"; url is required.
 */
@Parcelize
@Serializable
@SerialName("audio")
internal data class StoryLayerAudio(
    @SerialName("url")
    val url: String
) : StoryLayer() {
    override fun copyLayer() = copy()
}

/**
 * Read when "type" is "video"; url is required.
 */
@Parcelize
@Serializable
@SerialName("video")
internal data class StoryLayerVideo(
    @SerialName("url")
    val url: String
) : StoryLayer() {
    override fun copyLayer() = copy()
}

/** A call-to-action button. */
@Parcelize
@Serializable
@SerialName("cta")
internal data class InteractiveLayer(
    @SerialName("text")
    var text: String,
    @SerialName("action_url")
    val actionUrl: String? = null
) : StoryLayer() {
    /**
     * text is a var, so a template copy can relabel the button on its own.
     */
    override fun copyLayer() = copy()
}

/**
 * Read when "type" is "poll"; both question and options are required.
 */
@Parcelize
@Serializable
@SerialName("poll")
internal data class StoryLayerPoll(
    @SerialName("question")
    val question: String,
    @SerialName("options")
    val options: List<String>
) : StoryLayer() {
    override fun copyLayer() = copy()
}

/**
 * Read when "type" is "quiz"; rightAnswerIndex is null when "answer" is absent.
 */
@Parcelize
@Serializable
@SerialName("quiz")
internal data class StoryLayerQuiz(
    @SerialName("question")
    val question: String,
    @SerialName("options")
    val options: List<String>,
    @SerialName("answer")
    val rightAnswerIndex: Int? = null
) : StoryLayer() {
    override fun copyLayer() = copy()
}

/**
 * Read when "type" is "rating"; max is 5 when the JSON leaves it out.
 */
@Parcelize
@Serializable
@SerialName("rating")
internal data class StoryLayerRating(
    @SerialName("question")
    val question: String,
    @SerialName("max")
    val max: Int = 5
) : StoryLayer() {
    override fun copyLayer() = copy()
}

/** A row of emoji the viewer can tap. */
@Parcelize
@Serializable
@SerialName("emoji")
internal data class StoryLayerReaction(
    @SerialName("emojis")
    val emojiCodes: List<String>,
    @SerialName("background_color")
    val backgroundColor: ColorWrapper = ColorWrapper(0x66000000)
) : StoryLayer() {
    /**
     * When "background_color" is absent, the default ColorWrapper is used.
     */
    override fun copyLayer() = copy()
}
