package com.fentavio.storyly.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kind of a story group: plain stories, an interactive video (IVod), or an ad the host supplies.
 */
@Serializable
enum class StoryGroupType(val value: String) {
    @SerialName("default")
    Default("default"),

    @SerialName("ivod")
    Vod("ivod"),

    @SerialName("ad")
    Ad("ad")
}
