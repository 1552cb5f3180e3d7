package com.fentavio.storyly.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Marks a group whose first story is a template: it is repeated once per action map (at most
 * storyCount times), each copy filled from its map.
 */
@Parcelize
@Serializable
data class StoryTemplate(
    @SerialName("story_count")
    val storyCount: Int
) : Parcelable
