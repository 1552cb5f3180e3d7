/*
 * Fades and shifts a view as a horizontal RecyclerView scrolls, so the view drifts left at a
 * quarter of the scroll distance while it fades.
 */
package com.app.sugarcosmetics.customview

import android.view.View
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.RecyclerView

class ParallaxScrollListener(private val view: View) : RecyclerView.OnScrollListener() {

    /**
     * Opacity falls in a straight line with the scroll offset relative to the visible extent. With
     * extent 1000 and offset 500 it gives 1 - 0.7 = 0.3.
     */
    private fun computeAlpha(recyclerView: RecyclerView): Float {
        return (-1.4f / recyclerView.computeHorizontalScrollExtent()) *
                recyclerView.computeHorizontalScrollOffset() + 1
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (recyclerView.computeHorizontalScrollOffset() != 0) {
            val animation = TranslateAnimation(
                    (0 - recyclerView.computeHorizontalScrollOffset()) * 0.25F,
                    (0 - recyclerView.computeHorizontalScrollOffset()) * 0.25F, 0f, 0f)
            // A zero-length animation with fillAfter holds the view at the new position at once.
            // An offset of 400 places it 100 px to the left.
            animation.fillAfter = true
            animation.duration = 0
            view.startAnimation(animation)
            view.alpha = computeAlpha(recyclerView)
        } else {
            // At offset 0 the list is back at its start, so full opacity is restored.
            view.alpha = 1.0f
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }
}
