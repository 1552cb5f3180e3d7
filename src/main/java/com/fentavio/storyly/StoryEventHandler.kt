/*
 * Lets StorylyView's event dispatch be passed around as a four-argument function; the group, story
 * and component may each be null and are forwarded unchanged.
 */
package com.fentavio.storyly

import com.fentavio.storyly.analytics.StorylyEvent

/**
 * Forwards story events to [StorylyView.dispatchEvent].
 */
internal class StoryEventHandler(private val storylyView: StorylyView) :
    Function4<StorylyEvent, StoryGroup?, Story?, StoryComponent?, Unit> {

    override fun invoke(
        storylyEvent: StorylyEvent,
        storyGroup: StoryGroup?,
        story: Story?,
        storyComponent: StoryComponent?
    ) {
        StorylyView.dispatchEvent(storylyView, storylyEvent, storyGroup, story, storyComponent)
    }

}
