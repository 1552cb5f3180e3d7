package com.fentavio.storyly.styling

import androidx.annotation.Keep

/**
 * StoryHeaderStyling is data class to define Story Header styling
 */
@Keep
data class StoryHeaderStyling(
    /**
     * You can hide Story Header title from view by this stylization.
     */
    val isTextVisible: Boolean = true,

    /**
     * You can hide Story Header icon from view by this stylization.
     */
    val isIconVisible: Boolean = true,

    /**
     * You can hide Story Header close button from view by this stylization.
     */
    val isCloseButtonVisible: Boolean = true
)
