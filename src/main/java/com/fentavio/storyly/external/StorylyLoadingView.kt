package com.fentavio.storyly.external

import android.content.Context
import android.widget.FrameLayout
import androidx.annotation.Keep

/**
 * A view shown while a story's media loads; the host app may supply its own.
 */
@Keep
abstract class StorylyLoadingView(context: Context) : FrameLayout(context) {
    abstract fun show()

    abstract fun hide()
}
