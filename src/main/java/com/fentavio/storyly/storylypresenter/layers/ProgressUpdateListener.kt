/*
 * Forwards each animation frame's value, cast to Float, to the video layer's loading view as its
 * progress.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.animation.ValueAnimator

internal class ProgressUpdateListener(private val presenter: VideoLayerView) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * A non-Float animated value makes the cast throw.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        presenter.loadingView.setProgress(
            animation.animatedValue as Float
        )
    }
}
