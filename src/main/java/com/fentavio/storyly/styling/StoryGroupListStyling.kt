package com.fentavio.storyly.styling

import androidx.annotation.Keep
import kotlin.u.d.l_2

/**
 * StoryGroupListStyling is data class to define Story Group List styling
 */
@Keep
data class StoryGroupListStyling(
    /**
     * Size of the start/end padding of Story Group List.
     */
    var edgePadding: Float = l_2.a.a(),

    /**
     * Space between groups.
     */
    var paddingBetweenItems: Float = l_2.a.a()
)
