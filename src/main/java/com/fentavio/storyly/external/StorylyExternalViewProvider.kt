/*
 * Host-app hook asked for an external view; it answers through the listener.
 */
package com.fentavio.storyly.external

import androidx.annotation.Keep

@Keep
interface StorylyExternalViewProvider {
    fun onRequest(listener: StorylyExternalViewListener)
}
