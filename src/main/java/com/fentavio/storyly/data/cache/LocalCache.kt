/*
 * Keeps the last saved content in memory and writes it to an app-private file named for each
 * storylyId.
 */
package com.fentavio.storyly.data.cache

import android.content.Context
import com.fentavio.storyly.StorylyInit

internal class LocalCache(
    val context: Context,
    val storyly: StorylyInit
) {

    var content: String? = null

    fun saveContent(content: String) {
        this.content = content
        // MODE_PRIVATE replaces any earlier file, and the field is set before the write.
        context.openFileOutput(
            "stryly-local-cache-${storyly.storylyId}",
            Context.MODE_PRIVATE
        ).use {
            it.write(content.toByteArray(Charsets.UTF_8))
            it.flush()
        }
    }

}
