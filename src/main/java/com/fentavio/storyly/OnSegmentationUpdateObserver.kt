/*
 * Property delegate for StorylyInit.onSegmentationUpdate: after each assignment it copies the new
 * callback onto that init's segmentation object.
 */
package com.fentavio.storyly

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class OnSegmentationUpdateObserver(
    private val storylyInit: StorylyInit
) : ObservableProperty<(() -> Unit)?>(null) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: (() -> Unit)?,
        newValue: (() -> Unit)?
    ) = run {
        storylyInit.segmentation.onSegmentationUpdate = storylyInit.onSegmentationUpdate
    }
}
