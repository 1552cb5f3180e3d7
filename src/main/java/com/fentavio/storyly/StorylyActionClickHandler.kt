/*
 * Forwards a click on a story's action to the view's listener, if one is set.
 */
package com.fentavio.storyly

internal class StorylyActionClickHandler(private val outer: StorylyScope) : (Story) -> Unit {
    override fun invoke(story: Story) {
        outer.storylyView.storylyListener?.storylyActionClicked(
            outer.storylyView,
            story
        )
    }
}
