package com.fentavio.storyly

import androidx.annotation.Keep

/**
 * Labels that choose which story groups this user gets. Without dynamic segmentation the labels
 * go with the request and the server filters; with it, every group is fetched and filtered here.
 */
@Keep
class StorylySegmentation @JvmOverloads constructor(
    val labels: Set<String>?,
    val isDynamicSegmentationEnabled: Boolean = false
) {
    internal var onSegmentationUpdate: (() -> Unit)? = null

    internal val dynamicSegmentationCallback = DynamicSegmentationFilter

    /**
     * A group with no segments is for everyone; otherwise every one of its segments must be among
     * the labels.
     */
    internal object DynamicSegmentationFilter {
        fun filter(segments: Set<String>?, labels: Set<String>?): Boolean =
            segments.isNullOrEmpty() || (labels != null && labels.containsAll(segments))
    }
}
