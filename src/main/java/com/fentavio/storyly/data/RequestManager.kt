package com.fentavio.storyly.data

import com.fentavio.storyly.external.StorylyExternalViewListener

/**
 * Ad placement for one showing of the stories: the groups shown, where the showing started and
 * where it is, the ids of the groups an ad goes after, and those whose ad has loaded.
 * onPersistAppEvent asks the host app for an ad view; onStoryGroupChanged inserts an ad group
 * after a group.
 */
internal class RequestManager(
    val onPersistAppEvent: (StorylyExternalViewListener) -> Unit,
    val onStoryGroupChanged: (StorylyGroupItem, StorylyGroupItem) -> Unit
) {
    var groups: List<StorylyGroupItem> = emptyList()
    var startIndex: Int = 0
    var currentIndex: Int = 0
    var ids: ArrayList<Int> = arrayListOf()
    var loadedIds: ArrayList<Int> = arrayListOf()
}
