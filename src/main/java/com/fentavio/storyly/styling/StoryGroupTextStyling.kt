package com.fentavio.storyly.styling

import androidx.annotation.Keep

/**
 * StoryGroupTextStyling is data class to define Story Group Text styling
 */
@Keep
data class StoryGroupTextStyling(
    /**
     * You can hide group's title from view by this stylization.
     */
    val isVisible: Boolean = true
)
