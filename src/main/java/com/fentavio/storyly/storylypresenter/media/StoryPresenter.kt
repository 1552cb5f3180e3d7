/*
 * Keeps the state for showing one story from a group: the group and current index pick the story,
 * and the callback properties are handed to views that are created on first use. Every lateinit
 * callback must be assigned before bufferingView or videoView is first read. Otherwise that read
 * throws an UninitializedPropertyAccessException. Each view copies the function values as they
 * stand when it is created, so later reassignments on this presenter do not reach it. The loading
 * view is built eagerly at construction from the root layout.
 */
package com.fentavio.storyly.storylypresenter.media

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.fentavio.storyly.R
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.cache.StorylyDataStore
import com.fentavio.storyly.external.StorylyLoadingView
import com.fentavio.storyly.styling.StorylyStyling
import com.fentavio.storyly.util.ui.DefaultLoadingView

internal class StoryPresenter(
    internal val context: Context,
    internal val rootLayout: RelativeLayout,
    internal val dataStore: StorylyDataStore,
    internal val styling: StorylyStyling
) {

    internal var group: StorylyGroupItem? = null
    /**
     * Position in the group's stories. Null means no story is selected.
     */
    internal var currentIndex: Int? = null

    internal var onTimeChanged: ((Long) -> Unit)? = null
    internal var onPause: (() -> Unit)? = null

    /**
     * Read only by the lazy views below. They must be assigned before those views are first
     * accessed.
     */
    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onBufferEnd: () -> Unit
    internal lateinit var onCompleted: () -> Unit
    internal lateinit var onTimeUpdated: (Long?, Long?) -> Unit
    internal lateinit var onSessionTimeUpdated: (Long) -> Unit
    internal lateinit var onReplayClick: () -> Unit
    internal lateinit var onNextClick: (Boolean) -> Unit
    internal var onTouchEvent: ((MotionEvent) -> Boolean)? = null

    /** Told when the current story's media is on screen, with the media's own length if it has one. */
    internal var onSuccess: (Long?) -> Unit = {}

    // The views are created on first use, after the callbacks above have been assigned
    internal val blackBackgroundLayout: ImagePresenter by lazy {
        ImagePresenter(context).apply {
            // Zero-size bounds until a parent lays this view out.
            layout(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
        }
    }

    internal val bufferingView: VideoPresenter by lazy {
        VideoPresenter(context).apply {
            layout(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
            // Copies the current function value. Reassigning the presenter's callback afterwards
            // does not update this view.
            onBufferStart = this@StoryPresenter.onBufferStart
            onBufferEnd = this@StoryPresenter.onBufferEnd
        }
    }

    internal val videoView: StoryVideoView by lazy {
        StoryVideoView(context).apply {
            layout(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
            onBufferStart = this@StoryPresenter.onBufferStart
            onBufferEnd = this@StoryPresenter.onBufferEnd
            onCompleted = this@StoryPresenter.onCompleted
            onTimeUpdated = this@StoryPresenter.onTimeUpdated
            onSessionTimeUpdated = this@StoryPresenter.onSessionTimeUpdated
            onReplayClicked = this@StoryPresenter.onReplayClick
            onNextClicked = this@StoryPresenter.onNextClick
        }
    }

    internal val placeholderLayout: ExternalPresenter by lazy {
        ExternalPresenter(context).apply {
            layout(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
        }
    }

    /**
     * Looks up loading_layout inside rootLayout as soon as the presenter is constructed.
     */
    internal var loadingView: StorylyLoadingView = DefaultLoadingView(
        rootLayout.findViewById<FrameLayout>(R.id.loading_layout),
        context
    )

    internal var storyAnimator: BasePresenter? = null

    /**
     * Returns null when no index is set or when the group or its stories are null. The index is
     * not range-checked here.
     */
    internal fun getCurrentStoryItem(): StoryItem? {
        val index = currentIndex ?: return null
        return group?.stories?.get(index)
    }
}
