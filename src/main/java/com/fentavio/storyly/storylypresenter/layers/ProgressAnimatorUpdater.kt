/*
 * On every animator frame, casts the animated value to Float and sets it as the progress of the
 * video layer's loading view.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.animation.ValueAnimator

internal class ProgressAnimatorUpdater(private val presenter: VideoLayerView) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * The animator must produce Float values, or the cast throws.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        presenter.loadingView.setProgress(
            animation.animatedValue as Float
        )
    }
}
