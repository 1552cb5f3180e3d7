/*
 * Function object that passes each swipe-down offset to the presenter's onSwipeDownMove.
 */
package com.fentavio.storyly.storylypresenter

internal class SwipeDownMoveReference(private val presenter: StoryPresenter) : (Float) -> Unit {
    override fun invoke(offset: Float) {
        presenter.onSwipeDownMove(offset)
    }
}
