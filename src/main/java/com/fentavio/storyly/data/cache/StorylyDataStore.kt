package com.fentavio.storyly.data.cache

import android.content.Context
import com.bumptech.glide.Glide
import com.fentavio.storyly.StoryType
import com.fentavio.storyly.data.StorylyGroupItem

/**
 * Warms Glide's cache with story images: each group's first unseen story when the groups arrive,
 * and the next story of a group when one has loaded.
 */
internal class StorylyDataStore(private val context: Context) {

    var storyGroups: List<StorylyGroupItem> = emptyList()
        set(value) {
            field = value
            value.forEach { group -> preload(group, group.getStartIndex()) }
        }

    fun onStoryLoaded(group: StorylyGroupItem?, index: Int?) {
        if (group == null || index == null) return
        preload(group, index + 1)
    }

    private fun preload(group: StorylyGroupItem, index: Int) {
        val story = group.stories.getOrNull(index) ?: return
        val url = when (story.type) {
            StoryType.Image -> story.media.url
            StoryType.Video -> story.media.thumbnailUrl
            StoryType.Native -> null
        } ?: return
        Glide.with(context.applicationContext).load(group.mediaHost + url).preload()
    }
}
