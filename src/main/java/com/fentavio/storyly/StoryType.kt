package com.fentavio.storyly

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kind of media a story shows: an image, a video, or a view supplied by the host app (Native).
 */
@Serializable
enum class StoryType {
    @SerialName("image")
    Image,

    @SerialName("video")
    Video,

    @SerialName("native")
    Native
}
