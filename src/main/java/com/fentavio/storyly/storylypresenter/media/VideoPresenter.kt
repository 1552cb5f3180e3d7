/*
 * Plays a story video with MediaPlayer onto a TextureView stacked over a thumbnail ImageView. load
 * fetches the optional thumbnail, which reports success with resume false. It then prepares the
 * player asynchronously, which reports the real duration with resume true. Info events fade the
 * thumbnail out when rendering starts and pass on buffering start and end. The video size found
 * during preparation drives aspect-fit measuring in VideoTextureView. reset removes all listeners,
 * releases the player and surface, and returns the size to unknown.
 */
package com.fentavio.storyly.storylypresenter.media

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.View.MeasureSpec.getSize
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

@SuppressLint("ViewConstructor")
internal class VideoPresenter(
    context: Context
) : BasePresenter(context) {

    /**
     * Created on each load and released and set to null by reset.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Wraps the TextureView's SurfaceTexture. It is released when replaced, when the texture is
     * destroyed, and on reset.
     */
    private var videoSurface: Surface? = null

    private val thumbnailView by lazy {
        ImageView(context).apply {
            setBackgroundColor(Color.BLACK)
            isEnabled = false
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    private val textureView by lazy {
        VideoTextureView(context).apply {
            isEnabled = false
        }
    }

    init {
        this.addView(
            thumbnailView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        var lp = thumbnailView.layoutParams as RelativeLayout.LayoutParams
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        thumbnailView.layoutParams = lp

        // Added second so it draws above the thumbnail, which stays visible until the first video
        // frame renders.
        this.addView(
            textureView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        lp = textureView.layoutParams as RelativeLayout.LayoutParams
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        textureView.layoutParams = lp
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) =
        onTouch?.invoke(event) ?: super.onTouchEvent(event)

    override fun load(
        group: StorylyGroupItem,
        state: StoryItem
    ) {
        // Without a thumbnailUrl, nothing is fetched and success waits for the player to prepare.
        if (state.media.thumbnailUrl != null) {
            val thumbUrl = group.mediaHost + state.media.thumbnailUrl
            Glide.with(context.applicationContext)
                .load(thumbUrl)
                .transition(withCrossFade(100))
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        thumbnailView.visibility = View.VISIBLE
                        // resume false makes SuccessCallback hide the loading view without marking
                        // the story loaded.
                        onSuccess?.invoke(null, false)
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed thumbnail is ignored; only player errors call onFail.
                        return false
                    }
                }).into(thumbnailView)
        }

        mediaPlayer = MediaPlayer().apply {
            setVolume(1f, 1f)
        }

        mediaPlayer?.setDataSource(group.mediaHost + state.media.url)
        mediaPlayer?.setOnPreparedListener {
            // MediaPlayer's duration in milliseconds, sent with resume true so SuccessCallback
            // marks the story loaded.
            onSuccess?.invoke(it.duration.toLong(), true)

            // When the prepared player reports a zero dimension, the size is taken from the first
            // size-change event instead.
            if (mediaPlayer?.videoWidth == 0 || mediaPlayer?.videoHeight == 0) {
                mediaPlayer?.setOnVideoSizeChangedListener(object :
                    MediaPlayer.OnVideoSizeChangedListener {
                    override fun onVideoSizeChanged(
                        mp: MediaPlayer?,
                        width: Int,
                        height: Int
                    ) {
                        // Only the first size is applied; after it, the listener removes itself
                        // and requestLayout runs onMeasure again.
                        if (videoWidth != -1 && videoHeight != -1)
                            return
                        videoWidth = width
                        videoHeight = height
                        textureView.requestLayout()
                        mediaPlayer?.setOnVideoSizeChangedListener(null)
                    }
                })
            } else {
                videoWidth = mediaPlayer?.videoWidth ?: -1
                videoHeight = mediaPlayer?.videoHeight ?: -1
                textureView.requestLayout()
            }
        }

        // Returning true marks the error handled, so MediaPlayer does not also call a completion
        // listener.
        mediaPlayer?.setOnErrorListener { _, _, _ ->
            onFail?.invoke()
            true
        }

        mediaPlayer?.setOnInfoListener { _, what, _ ->
            when (what) {
                // When the first frame renders, the thumbnail fades out over 200 ms. It is then
                // hidden and its alpha set back to 1, so it shows fully on the next load.
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    thumbnailView.animate().alpha(0f).setDuration(200).setListener(object :
                        AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            thumbnailView.visibility = View.INVISIBLE
                            thumbnailView.alpha = 1f
                        }
                    })
                }

                MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    onBufferStart.invoke()
                }

                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    onBufferEnd.invoke()
                }
            }
            false
        }

        // Preparation runs in the background. The surface is attached either by the listener below
        // or at once if the texture already exists, before or after preparation ends.
        mediaPlayer?.prepareAsync()
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture?,
                width: Int,
                height: Int
            ) {
                attachSurface()
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture?,
                width: Int,
                height: Int
            ) {
            }

            // Returning true lets TextureView release the SurfaceTexture, after the player's
            // surface is cleared and the wrapper released.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
                mediaPlayer?.setSurface(null)
                videoSurface?.release()
                videoSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
            }
        }
        // A listener set after the texture exists gets no onSurfaceTextureAvailable call, so the
        // surface is attached here.
        if (textureView.isAvailable) {
            attachSurface()
        }
    }

    private fun attachSurface() {
        // Any earlier Surface is released before a new one wraps the current SurfaceTexture.
        videoSurface?.release()
        videoSurface = Surface(textureView.surfaceTexture)
        mediaPlayer?.setSurface(videoSurface)
    }

    override fun pause() {
        mediaPlayer?.pause()
    }

    /**
     * Listeners are cleared first so no callback reaches the host during teardown.
     */
    override fun reset() {
        mediaPlayer?.setOnPreparedListener(null)
        mediaPlayer?.setOnErrorListener(null)
        mediaPlayer?.setOnVideoSizeChangedListener(null)
        mediaPlayer?.setOnInfoListener(null)

        textureView.surfaceTextureListener = null

        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }

        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        videoSurface?.release()
        videoSurface = null
        // -1 makes onMeasure fall back to default measuring and lets the size listener accept a
        // new size.
        videoWidth = -1
        videoHeight = -1
    }

    override fun resume() {
        mediaPlayer?.start()
    }

    /**
     * lateinit, so the host must assign both before buffering is reported, or an
     * UninitializedPropertyAccessException is thrown.
     */
    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onBufferEnd: () -> Unit

    private var videoWidth = -1
    private var videoHeight = -1

    /**
     * Inner class, so onMeasure can read the outer videoWidth and videoHeight.
     */
    private inner class VideoTextureView(context: Context) : TextureView(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            if (videoWidth > 0 && videoHeight > 0) {
                var width: Int = getSize(widthMeasureSpec).coerceAtMost(resources.displayMetrics.widthPixels)
                var height: Int = getSize(heightMeasureSpec).coerceAtMost(resources.displayMetrics.heightPixels)

                // Aspect-fit within bounds capped at screen size. For example, 1920x1080 video in
                // 1080x1920 bounds gives height 1080*0.5625 = 607, which fits. 720x1280 video in
                // 1080x1500 bounds would need height 1920, so width becomes 1500*0.5625 = 843.
                if (width * (videoHeight.toDouble() / videoWidth) <= height) {
                    height = (width * (videoHeight.toDouble() / videoWidth)).toInt()
                } else {
                    width = (height * (videoWidth.toDouble() / videoHeight)).toInt()
                }

                setMeasuredDimension(width, height)
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }
}
