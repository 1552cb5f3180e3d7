package com.fentavio.storyly.data

import android.os.Parcelable
import com.fentavio.storyly.external.StorylyExternalView
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * What a story shows: its media url (relative to the group's media host), the call-to-action url
 * and label, and the layers drawn over the media.
 */
@Parcelize
@Serializable
data class StoryMedia internal constructor(
    @SerialName("url")
    val url: String,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerialName("action_url")
    var actionUrl: String? = null,
    @SerialName("layers")
    internal val layers: List<StoryInteractive>? = null,
    @SerialName("action_text")
    val actionText: String? = null,
    @SerialName("background_color")
    internal val backgroundColor: ColorWrapper? = null,
    @SerialName("text_color")
    internal val textColor: ColorWrapper? = null,
    @SerialName("icon_url")
    val iconUrl: String? = null
) : Parcelable {
    /**
     * The host app's view for a Native story; it lives only in memory.
     */
    @IgnoredOnParcel
    @Transient
    internal var externalView: StorylyExternalView? = null

    /** Copy with its own layers, so filling one copy leaves the others as they were. */
    internal fun deepCopy(): StoryMedia =
        copy(layers = layers?.map { it.copy(content = it.content.copyLayer()) })
}
