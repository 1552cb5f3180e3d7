package com.fentavio.storyly.styling

import androidx.annotation.Keep
import com.fentavio.storyly.util.ViewUtils.dpToPx

/**
 * StoryGroupIconStyling is data class to define Story Group Icon styling
 */
@Keep
data class StoryGroupIconStyling(
    /**
     * Icon's height in px
     */
    val height: Float = dpToPx(80),

    /**
     * Icon's width in px
     */
    val width: Float = dpToPx(80),

    /**
     * Corner radius in px
     */
    val cornerRadius: Float = dpToPx(40)
)
