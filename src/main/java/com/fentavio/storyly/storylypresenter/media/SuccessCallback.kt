/*
 * Handles a presenter's success by always hiding the loading view. Unless resume is false, it also
 * marks the story loaded and passes on the duration.
 */
package com.fentavio.storyly.storylypresenter.media

internal class SuccessCallback(
    private val host: StoryPresenter
) : (Long?, Boolean?) -> Unit {

    override fun invoke(duration: Long?, resume: Boolean?) {
        with(host) {
            this.loadingView.hide()

            if (resume != false) {
                dataStore.onStoryLoaded(group, currentIndex)
                onSuccess.invoke(duration)
            }
        }
    }
}
