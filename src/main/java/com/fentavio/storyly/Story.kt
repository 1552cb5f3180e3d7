package com.fentavio.storyly

import androidx.annotation.Keep
import com.fentavio.storyly.data.StoryMedia

/**
 * One story as the host app sees it.
 */
@Keep
data class Story(
    val id: Int,
    val title: String,
    val index: Int,
    val seen: Boolean,
    val media: StoryMedia
)
