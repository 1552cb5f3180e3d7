package com.fentavio.storyly.styling

import androidx.annotation.Keep

/**
 * StoryGroupListStyling is data class to define Story Group List styling
 */
@Keep
data class StoryGroupListStyling(
    /**
     * Size of the start/end padding of Story Group List.
     */
    var edgePadding: Float = Float.MIN_VALUE,

    /**
     * Space between groups.
     */
    var paddingBetweenItems: Float = Float.MIN_VALUE
)
