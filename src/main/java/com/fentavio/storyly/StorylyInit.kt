/*
 * Setup data with the id and segmentation as data-class fields, plus a custom parameter and a
 * segmentation-update callback that equals and copy leave out.
 */
package com.fentavio.storyly

import androidx.annotation.Keep

@Keep
data class StorylyInit @JvmOverloads constructor(
    val storylyId: String,
    val segmentation: StorylySegmentation = StorylySegmentation(null),
) {
    internal var customParameter: String? = null

    /**
     * The delegate copies each assignment onto segmentation.
     */
    internal var onSegmentationUpdate: (() -> Unit)? by OnSegmentationUpdateObserver(this)

    @JvmOverloads
    constructor(
        storylyId: String,
        segmentation: StorylySegmentation = StorylySegmentation(null),
        customParameter: String?
    ) : this(storylyId, segmentation) {
        // Custom parameters longer than 200 characters are dropped
        this.customParameter = customParameter.takeIf { it == null || it.length <= 200 }
    }
}
