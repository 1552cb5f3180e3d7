/*
 * Function object that resumes the given presenter through its resume method.
 */
package com.fentavio.storyly.storylypresenter

internal class ResumeReference(private val presenter: StoryPresenter) : () -> Unit {
    override fun invoke() {
        presenter.resume()
    }
}
