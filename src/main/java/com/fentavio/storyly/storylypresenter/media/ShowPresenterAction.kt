/*
 * Loads the given group and story item into the host's current storyAnimator when invoked, and
 * does nothing if that is null.
 */
package com.fentavio.storyly.storylypresenter.media

import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem

internal class ShowPresenterAction(
    private val state: StoryItem,
    private val item: StorylyGroupItem,
    private val host: StoryPresenter
) : () -> Unit {

    override fun invoke() {
        val presenter = host.storyAnimator
        presenter?.let { current ->
            current.load(item, state)
        }
    }
}
