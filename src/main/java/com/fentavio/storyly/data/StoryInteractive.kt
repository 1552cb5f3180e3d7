package com.fentavio.storyly.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One layer drawn over a story's media. x and y place its top-left corner as a fraction of the
 * page; startTime/endTime (ms from the story's start) bound when it shows.
 */
@Parcelize
@Serializable
internal data class StoryInteractive(
    @SerialName("id")
    val id: String,
    @SerialName("type")
    val type: String,
    @SerialName("x")
    val x: Float = 0f,
    @SerialName("y")
    val y: Float = 0f,
    @SerialName("start_time")
    val startTime: Long? = null,
    @SerialName("end_time")
    val endTime: Long? = null,
    @SerialName("content")
    val content: StoryLayer
) : Parcelable
