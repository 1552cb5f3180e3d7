/*
 * Shows a story image with Glide in a full-size, center-cropped ImageView. load skips fetching for
 * template groups and reports success at once. Otherwise it loads mediaHost plus the media url
 * with a 100 ms cross-fade and sends the result to onSuccess or onFail. reset clears the Glide
 * request and hides the view. pause and resume are empty.
 */
package com.fentavio.storyly.storylypresenter.media

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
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
internal class ImagePresenter(
    context: Context
) : BasePresenter(context) {

    private val imageView by lazy {
        ImageView(context).apply {
            setBackgroundColor(Color.BLACK)
            isEnabled = false
        }
    }

    init {
        this.addView(
            imageView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val lp = imageView.layoutParams as RelativeLayout.LayoutParams
        // -1 is RelativeLayout.TRUE, so this rule centers the view inside this layout.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = lp
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) =
        onTouch?.invoke(event) ?: super.onTouchEvent(event)

    override fun load(
        group: StorylyGroupItem,
        state: StoryItem
    ) {
        // Template groups need no image here, so success is reported without a duration.
        if (group.template != null) {
            onSuccess?.invoke(null, null)
            return
        }

        // The application context ties the request to the app's lifecycle rather than to an
        // activity's.
        Glide.with(context.applicationContext)
            .load(group.mediaHost + state.media.url)
            .transition(withCrossFade(100))
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Success is reported before the view is made visible. Returning false lets
                    // Glide set the drawable into imageView itself.
                    onSuccess?.invoke(null, null)
                    imageView.visibility = View.VISIBLE
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Posting to the main looper runs onFail on the UI thread, whatever thread
                    // Glide calls back on.
                    Handler(Looper.getMainLooper()).post { onFail?.invoke() }
                    return false
                }
            }).into(imageView)
    }

    override fun pause() {

    }

    /**
     * Clearing cancels any pending load, so its listener cannot fire after reset. The view stays
     * invisible until the next onResourceReady.
     */
    override fun reset() {
        Glide.with(context.applicationContext).clear(imageView)
        imageView.visibility = View.INVISIBLE
    }

    override fun resume() {

    }
}
