package com.fentavio.storyly.storylypresenter.media

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.exoplayer2.Player

/**
 * Video view of interactive-video (IVod) groups: a preview image and, while it plays, a ticker
 * (on the view's own handler) that reports the playback position and the watched time. It plays through an ExoPlayer Player;
 * none can be had here, so player stays null and only the preview shows.
 */
@SuppressLint("ViewConstructor")
internal class StoryVideoView(context: Context) : FrameLayout(context) {
    val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        visibility = INVISIBLE
    }

    var player: Player? = null

    var onSuccess: ((duration: Long?, resume: Boolean?) -> Unit)? = null

    lateinit var onBufferStart: () -> Unit
    lateinit var onBufferEnd: () -> Unit
    lateinit var onCompleted: () -> Unit
    lateinit var onTimeUpdated: (Long?, Long?) -> Unit
    lateinit var onSessionTimeUpdated: (Long) -> Unit
    lateinit var onReplayClicked: () -> Unit
    lateinit var onNextClicked: (Boolean) -> Unit

    /** Playing time of this session in ms, counted by the ticker. */
    var elapsedTime: Long = 0L

    private val ticker = PlaybackTicker(TickerOwner(this))

    init {
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(ticker)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(ticker)
    }
}
