/*
 * Forwards a viewer's interaction with a story component to the view's listener, passing the
 * component as storylyGroupItem; does nothing when no listener is set.
 */
package com.fentavio.storyly

internal class UserInteractionHandler(private val outer: StorylyScope) :
    Function3<StoryGroup, Story, StoryComponent, Unit> {
    override fun invoke(storyGroup: StoryGroup, story: Story, storyComponent: StoryComponent) {
        outer.storylyView.storylyListener?.storylyUserInteracted(
            storylyView = outer.storylyView,
            storyGroup = storyGroup,
            story = story,
            storylyGroupItem = storyComponent
        )
    }
}
