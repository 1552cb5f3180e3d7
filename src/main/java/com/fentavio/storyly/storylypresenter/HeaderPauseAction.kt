/*
 * Pauses the story view's header, but only when the holder's owner is in the Started playback
 * state.
 */
package com.fentavio.storyly.storylypresenter

internal class HeaderPauseAction(private val owner: GroupStateHolder) : () -> Unit{
    override fun invoke() {
        owner.owner.let {
            if (it.state == StoryPresenter.PlaybackState.Started) {
                StoryPresenter.getStoryView(it).headerView.pause()
            }
        }
    }
}
