package com.fentavio.storyly

import androidx.annotation.Keep

/**
 * Size preset of the story group list items; Custom takes its icon size from StoryGroupIconStyling.
 */
@Keep
enum class StoryGroupSize {
    Small,
    Large,
    XLarge,
    Custom
}
