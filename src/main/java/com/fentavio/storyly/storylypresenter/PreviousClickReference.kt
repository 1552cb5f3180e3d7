/*
 * Function object that calls the presenter's onPreviousClick with no arguments.
 */
package com.fentavio.storyly.storylypresenter

internal class PreviousClickReference(private val presenter: StoryPresenter) : () -> Unit {
    override fun invoke() {
        presenter.onPreviousClick()
    }
}
