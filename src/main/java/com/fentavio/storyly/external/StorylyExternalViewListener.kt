package com.fentavio.storyly.external

import androidx.annotation.Keep

/**
 * Handed to the host app's provider; it answers once with a loaded view or a failure.
 */
@Keep
interface StorylyExternalViewListener {
    fun onLoad(externalView: StorylyExternalView)

    fun onLoadFailed(message: String)
}
