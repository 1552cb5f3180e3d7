/*
 * Makes a story's loaded image visible and reports success, but only while the video player is not
 * already in the ready state, so a playing video is not covered by its image. Both Glide callbacks
 * return false, which leaves Glide's default handling in place.
 */
package com.fentavio.storyly.storylypresenter.media

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.Player

internal class ImageLoadListener(private val videoView: StoryVideoView) :
    RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // A null player gives a null state, which is not STATE_READY, so the image is still shown.
        if(videoView.player?.playbackState != Player.STATE_READY) {
            videoView.imageView.visibility = View.VISIBLE
            videoView.onSuccess?.invoke(null, false)
        }
        // Returning false lets Glide go on and set the drawable on its target.
        return false
    }

    override fun onLoadFailed(
        exception: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Load failures are not handled here and go on to Glide's own failure handling.
        return false
    }
}
