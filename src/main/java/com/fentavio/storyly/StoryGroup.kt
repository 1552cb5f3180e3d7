package com.fentavio.storyly

import androidx.annotation.Keep

/**
 * One story group as the host app sees it.
 */
@Keep
data class StoryGroup(
    val id: Int,
    val title: String,
    val iconUrl: String,
    val index: Int,
    val seen: Boolean,
    val stories: List<Story>
)
