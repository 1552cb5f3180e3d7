/*
 * Writes error messages to Logcat under the "[Storyly]" tag.
 */
package com.fentavio.storyly.util

import android.util.Log

internal object StorylyLogger {
    fun error(message: String) {
        Log.e("[Storyly]", message)
    }
}
