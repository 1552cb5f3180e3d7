package com.fentavio.storyly.external

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import androidx.annotation.Keep

/**
 * A story page supplied by the host app (e.g. an ad); it is shown as a one-story group.
 */
@Keep
abstract class StorylyExternalView(context: Context) : FrameLayout(context) {
    abstract val title: String

    abstract val icon: Uri?

    /** How long the page is shown, in ms; null for the default story duration. */
    abstract val duration: Long?

    abstract fun load()

    abstract fun pause()

    abstract fun resume()

    abstract fun reset()

    abstract fun redirect()

    abstract fun destroy()
}
