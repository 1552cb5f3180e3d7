/*
 * Function object that passes the canReturnToDefaultScope flag straight through to the presenter's
 * onNextClick.
 */
package com.fentavio.storyly.storylypresenter

internal class NextClickReference(private val presenter: StoryPresenter) : (Boolean) -> Unit {
    override fun invoke(canReturnToDefaultScope: Boolean) {
        presenter.onNextClick(canReturnToDefaultScope)
    }
}
