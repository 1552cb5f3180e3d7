/*
 * Shows an image layer and starts a Glide load each time storylyLayer is set to a non-null value.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fentavio.storyly.data.StoryLayerImage
import com.fentavio.storyly.data.StorylyGroupItem

/**
 * An image over the story; a relative url is taken from the group's media host.
 */
@SuppressLint("ViewConstructor", "AppCompatCustomView")
internal class ImageLayerView(context: Context, private val storyGroup: StorylyGroupItem?) : ImageView(context) {
    /**
     * Becomes true when the load is requested, before the image has arrived.
     */
    var isLoaded = false

    var storylyLayer: StoryLayerImage? = null
        set(value) {
            field = value
            value ?: return
            // Any url beginning with "http" is kept as is; otherwise the media host is prefixed,
            // e.g. host H and "img/a.png" give H + "img/a.png", and a null group leaves the path
            // relative.
            val url = if (value.url.startsWith("http")) value.url else storyGroup?.mediaHost.orEmpty() + value.url
            // The load is tied to the application context, not to this view's screen.
            Glide.with(context.applicationContext).load(url).into(this)
            isLoaded = true
        }

    init {
        scaleType = ScaleType.FIT_CENTER
    }
}
