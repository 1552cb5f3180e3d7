package com.fentavio.storyly.storylypresenter.layers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Removes a layer view from the container once it has faded out.
 */
internal class FadeOutListener(
    private val presenter: StorylyLayerPresenter,
    private val view: View
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        presenter.container.removeView(view)
    }
}
