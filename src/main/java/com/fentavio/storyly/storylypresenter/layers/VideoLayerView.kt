/*
 * Plays a layer's video in a 240dp VideoView with a 48dp LoadingRing on top. updateLayer shows the
 * ring and runs a 3-second 0→1 animator until the video is prepared, then hides the ring. A tap
 * toggles play and pause, calling onUserInteractionStarted on play and onUserInteractionEnded on
 * pause or completion. Detaching cancels the animator and stops playback.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.VideoView
import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.data.StoryInteractive
import com.fentavio.storyly.data.StoryLayerVideo
import com.fentavio.storyly.util.ViewUtils
import kotlinx.serialization.json.JsonObject

/**
 * A video over the story. While it prepares a progress ring fills; a tap plays it (the story
 * pauses meanwhile) and a second tap stops it.
 */
@SuppressLint("ViewConstructor")
internal class VideoLayerView(context: Context) : FrameLayout(context) {
    lateinit var onUserReaction: (AnalyticsEvent, StoryComponent, JsonObject) -> Unit
    lateinit var onUserInteractionStarted: () -> Unit
    lateinit var onUserInteractionEnded: () -> Unit

    val loadingView = LoadingRing(context)

    private val videoView = VideoView(context)
    /**
     * The animator stops at 1 after 3000 ms; if preparation takes longer, the ring stays visible
     * until the prepared listener hides it.
     */
    private val loadingAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 3000
        addUpdateListener(ProgressAnimatorUpdater(this@VideoLayerView))
    }

    init {
        val size = ViewUtils.dpToPx(240).toInt()
        addView(videoView, LayoutParams(size, size, Gravity.CENTER))
        addView(loadingView, LayoutParams(ViewUtils.dpToPx(48).toInt(), ViewUtils.dpToPx(48).toInt(), Gravity.CENTER))
        // Pausing and playing call the matching start and end callbacks, so the story pauses only
        // while the video plays.
        videoView.setOnClickListener {
            if (videoView.isPlaying) {
                videoView.pause()
                onUserInteractionEnded()
            } else {
                videoView.start()
                onUserInteractionStarted()
            }
        }
        // Natural completion also calls onUserInteractionEnded, pairing it with the start call.
        videoView.setOnCompletionListener { onUserInteractionEnded() }
    }

    fun updateLayer(layer: StoryInteractive) {
        val video = layer.content as? StoryLayerVideo ?: return
        loadingView.visibility = VISIBLE
        // Starting an animator that is already running restarts it from 0.
        loadingAnimator.start()
        // Replaced on every update and set before setVideoPath, so the new source's preparation
        // hides the ring.
        videoView.setOnPreparedListener {
            loadingAnimator.cancel()
            loadingView.visibility = GONE
        }
        videoView.setVideoPath(video.url)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the progress updates and playback once the view leaves the window.
        loadingAnimator.cancel()
        videoView.stopPlayback()
    }

    /** A determinate ring; setProgress takes 0..1. */
    internal class LoadingRing(context: Context) : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {
        init {
            // A max of 1000 gives thousandths, e.g. 0.25 maps to 250.
            max = 1000
        }

        fun setProgress(fraction: Float) {
            // ProgressBar clamps the value to 0..max, so fractions outside 0..1 pin the ring empty
            // or full.
            progress = (fraction * 1000).toInt()
        }
    }
}
