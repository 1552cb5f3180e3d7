/*
 * Function object that forwards the canReturnToDefaultScope flag unchanged to the presenter's
 * onNextClick.
 */
package com.fentavio.storyly.storylypresenter

internal class NextClickCallback(private val presenter: StoryPresenter) : (Boolean) -> Unit {
    override fun invoke(canReturnToDefaultScope: Boolean) {
        presenter.onNextClick(canReturnToDefaultScope)
    }
}
