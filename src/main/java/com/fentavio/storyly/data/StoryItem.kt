package com.fentavio.storyly.data

import android.os.Parcelable
import com.fentavio.storyly.Story
import com.fentavio.storyly.StoryType
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One story of a group. duration is in ms (null: the media's own length, or the default for
 * images); publishDate and endDate are epoch ms.
 */
@Parcelize
@Serializable
data class StoryItem(
    @SerialName("story_id")
    val id: Int,
    @SerialName("media")
    val media: StoryMedia,
    @SerialName("duration")
    val duration: Long? = null,
    @SerialName("title")
    val title: String,
    @SerialName("index")
    var index: Int = 0,
    @SerialName("type")
    val type: StoryType = StoryType.Image,
    @SerialName("publish_date")
    val publishDate: Long? = null,
    @SerialName("end_date")
    val endDate: Long? = null
) : Parcelable {
    @IgnoredOnParcel
    var seen: Boolean = false

    /** Playback position in ms of the shown story, while it is shown. */
    @IgnoredOnParcel
    var time: Long? = null

    /** How long the viewer has watched this story, in ms. */
    @IgnoredOnParcel
    var watchLength: Long = 0L

    @IgnoredOnParcel
    var ivodTotalSessionTime: Long? = null

    /** Copy with its own media (so filling one copy leaves the others as they were) and the seen flag. */
    fun copy(): StoryItem = copy(media = media.deepCopy()).also { it.seen = seen }

    fun toStory(): Story = Story(id, title, index, seen, media)
}
