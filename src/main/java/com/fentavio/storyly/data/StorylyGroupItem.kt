/*
 * Models one story group decoded from JSON keys and passed between Android components as a
 * Parcelable. Constructor fields carry the payload, while body fields hold viewing state that the
 * generated copy, equality and parcelling ignore, so the custom copy re-applies that state by
 * hand. getStartIndex picks where viewing resumes, and toStoryGroup maps the group and its stories
 * to StoryGroup.
 */
package com.fentavio.storyly.data

import android.os.Parcelable

import com.fentavio.storyly.StoryGroup

import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class StorylyGroupItem constructor(
    @SerialName(value = "group_id")
    val groupId: Int,
    @SerialName(value = "title")
    val title: String,
    @SerialName(value = "media_host")
    val mediaHost: String,
    @SerialName(value = "icon_image_url")
    val iconImageUrl: String,
    @SerialName(value = "order")
    val order: Int,
    @SerialName(value = "stories")
    var stories: List<StoryItem>,
    @SerialName(value = "type")
    val type: StoryGroupType = StoryGroupType.Default,
    @SerialName(value = "segments")
    var segments: Set<String>? = null,
    @SerialName(value = "template")
    val template: StoryTemplate? = null,
    @SerialName(value = "pinned")
    val pinned: Boolean = false,
    @SerialName(value = "end_date")
    val endDate: String? = null
) : Parcelable {
    /**
     * Declared in the body, so it is left out of equals, hashCode and the parcel, and it starts as
     * false on every new instance.
     */
    @SerialName(value = "hasSeen")
    var hasSeen: Boolean = false

    @SerialName(value = "selectedStoryIndex")
    var selectedStoryIndex: Int? = null

    @SerialName(value = "endTime")
    val endTime: Long? = endDate?.let {
        // Evaluated once at construction, and a null endDate gives a null endTime.
        createUtcDateFormat().parse(it)?.time
    }

    @SerialName(value = "latestStorylyItem")
    var latestStorylyItem: StoryItem? = null

    // Deep copy; keeps the selected index and latest item, but not hasSeen.
    fun copy(): StorylyGroupItem {
        return copy(
            stories = stories.map { it.copy() }.toMutableList(),
            segments = segments?.toMutableSet(),
            template = template?.copy()
        ).also {
            it.selectedStoryIndex = selectedStoryIndex
            it.latestStorylyItem = latestStorylyItem
        }
    }

    // Selected index if set, else the index of the first unseen story (0 if none).
    fun getStartIndex(): Int {
        val selectedIndex = selectedStoryIndex
        if (selectedIndex != null) {
            return selectedIndex
        }

        val firstUnseenIndex = stories.indexOfFirst { !it.seen }
        // indexOfFirst yields -1 when every story is seen, so [seen, seen] starts at 0 while
        // [seen, unseen] starts at 1.
        return firstUnseenIndex.coerceAtLeast(minimumValue = 0)
    }

    /**
     * The icon URL is plain concatenation with no separator inserted, so host "h/" and path
     * "i.png" give "h/i.png".
     */
    fun toStoryGroup(): StoryGroup = StoryGroup(
        groupId,
        title,
        mediaHost + iconImageUrl,
        order,
        hasSeen,
        stories.map { it.toStory() }
    )
}
