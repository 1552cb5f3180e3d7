/*
 * Plays a layer's audio with a MediaPlayer that starts itself once asynchronous preparation
 * finishes. Each updateLayer call releases any previous player first, and detaching from the
 * window releases the current one.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import com.fentavio.storyly.data.StoryInteractive
import com.fentavio.storyly.data.StoryLayerAudio

/**
 * Plays a layer's sound while it is on screen.
 */
internal class AudioLayerView(context: Context) : View(context) {
    private var player: MediaPlayer? = null

    fun updateLayer(layer: StoryInteractive) {
        // Content that is not audio leaves the current player playing.
        val content = layer.content as? StoryLayerAudio ?: return
        release()
        player = MediaPlayer().apply {
            setDataSource(content.url)
            setOnPreparedListener { it.start() }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener.
            setOnErrorListener { _, _, _ -> true }
            prepareAsync()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    private fun release() {
        player?.release()
        player = null
    }
}
