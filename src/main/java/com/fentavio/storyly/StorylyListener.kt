package com.fentavio.storyly

import androidx.annotation.Keep
import com.fentavio.storyly.analytics.StorylyEvent

/**
 * Callbacks a host app implements to follow a StorylyView. Only storylyEvent has a default (empty)
 * body, so implementers must override every other method. Kept under code shrinking so names stay
 * stable for host code. The shown handlers call these only when a listener is set on the view.
 * When no listener is set, the events are dropped without error.
 */
@Keep
interface StorylyListener {
    /**
     * Called when the story group list is loaded and ready to show story groups
     *
     * @param storylyView The StorylyView object that is associated with this event
     * @param storyGroupList The list of story groups that are loaded
     */
    fun storylyLoaded(storylyView: StorylyView, storyGroupList: List<StoryGroup>)

    /**
     * Called for Storyly events. Does nothing by default.
     *
     * @param storylyView [StorylyView] that is associated with this event
     * @param storylyEvent The StorylyEvent object that is associated with this event
     * @param storyGroup The StoryGroup object that is associated with this event
     * @param story The Story object that is associated with this event
     * @param storyComponent The StoryComponent object that is associated with this event
     */
    fun storylyEvent(
        storylyView: StorylyView,
        storylyEvent: StorylyEvent,
        storyGroup: StoryGroup?,
        story: Story?,
        storyComponent: StoryComponent?
    ) {
    }

    /**
     * Called when story group view is opened.
     *
     * @param storylyView [StorylyView] that is associated with this event
     */
    fun storylyStoryShown(storylyView: StorylyView)

    /**
     * Called when story group view is closed.
     *
     * @param storylyView [StorylyView] that is associated with this event
     */
    fun storylyStoryDismissed(storylyView: StorylyView)

    /**
     * Called when an action of a story is clicked.
     *
     * @param storylyView [StorylyView] that is associated with this event
     * @param story The Story object that is associated with this event
     */
    fun storylyActionClicked(storylyView: StorylyView, story: Story)

    /**
     * This method will be called when Storyly List View is unable to load stories.
     *
     * @param storylyView [StorylyView] that is associated with this event
     * @param errorMessage Error message of the what caused the error.
     */
    fun storylyLoadFailed(storylyView: StorylyView, errorMessage: String)

    /**
     * This method will be called whenever the viewer interacts with a story component.
     *
     * @param storylyView [StorylyView] that is associated with this event
     */
    fun storylyUserInteracted(
        storylyView: StorylyView,
        storyGroup: StoryGroup,
        story: Story,
        storylyGroupItem: StoryComponent
    )

}
