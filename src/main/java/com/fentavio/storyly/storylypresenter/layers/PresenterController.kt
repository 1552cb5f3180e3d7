package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import com.fentavio.storyly.data.StoryInteractive

/**
 * Holds the layers of the shown story and which of them are on screen. onMetadataPartsReadyListener
 * gets the layers' start times (index, ms) once the story's publish time is known.
 */
internal class PresenterController(val context: Context) {
    var layers: List<StoryInteractive>? = null

    var prevLayers: List<StoryInteractive> = emptyList()

    var publishDateMilliseconds: Long? = null
        private set

    lateinit var onMetadataPartsReadyListener: (List<Pair<Int, Float>>) -> Unit

    lateinit var onMetadataUpdated: (List<StoryInteractive>) -> Unit

    fun setCurrentPublishDateMilliseconds(publishDateMs: Long) {
        if (publishDateMilliseconds == publishDateMs) return
        publishDateMilliseconds = publishDateMs
        onMetadataPartsReadyListener(
            layers.orEmpty().mapIndexedNotNull { index, layer -> layer.startTime?.let { index to it.toFloat() } }
        )
    }

    /** True when list holds the same layers (by id) as the ones on screen. */
    fun listEquality(list: List<StoryInteractive>): Boolean =
        list.map { it.id } == prevLayers.map { it.id }
}
