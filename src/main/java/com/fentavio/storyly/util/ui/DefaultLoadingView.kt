/*
 * Loading indicator that wraps a view containing two progress bars, tints them once at
 * construction, and reveals them only after a half-second delay. show posts a delayed visibility
 * change to a handler. hide cancels anything pending and makes the view invisible at once. So a
 * hide that arrives before the delay elapses keeps the indicator from ever appearing.
 */
package com.fentavio.storyly.util.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.ProgressBar

import androidx.annotation.Keep
import androidx.core.graphics.drawable.DrawableCompat

import com.fentavio.storyly.R
import com.fentavio.storyly.external.StorylyLoadingView

@SuppressLint("ViewConstructor")
@Keep
internal class DefaultLoadingView(
    private val loadingView: View,
    context: Context,
) : StorylyLoadingView(context) {

    /**
     * Handler() binds to the looper of the constructing thread, so construction must happen on a
     * thread that has one; the delayed visibility change runs on that thread.
     */
    private val visibilityHandler = Handler()

    init {
        // Set colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both progress bars must exist in loadingView under these ids, or findViewById
            // returns null and construction fails.
            val outerProgressBar = loadingView.findViewById<ProgressBar>(R.id.outer_circle)
            DrawableCompat.setTint(
                outerProgressBar.indeterminateDrawable,
                Color.DKGRAY
            )
            val innerProgressBar = loadingView.findViewById<ProgressBar>(R.id.inner_circle)
            DrawableCompat.setTint(
                innerProgressBar.indeterminateDrawable,
                Color.WHITE
            )
        } else {
            // Pre-Lollipop: color each layer of the two-layer progress drawables.
            val outerProgressBar = loadingView.findViewById<ProgressBar>(R.id.outer_circle)
            // The cast requires the indeterminate drawable to be a LayerDrawable with at least two
            // layers; otherwise construction throws.
            val outerDrawable = outerProgressBar.indeterminateDrawable as LayerDrawable
            outerDrawable.getDrawable(0).clearColorFilter()
            outerDrawable.getDrawable(1).clearColorFilter()
            // Layer 0 gets color 0x0 and layer 1 gets black, both with SRC_ATOP so only already
            // drawn pixels are tinted.
            outerDrawable.getDrawable(0).colorFilter =
                PorterDuffColorFilter(0x0, PorterDuff.Mode.SRC_ATOP)
            outerDrawable.getDrawable(1).colorFilter =
                PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)

            val innerProgressBar = loadingView.findViewById<ProgressBar>(R.id.inner_circle)
            val innerDrawable = innerProgressBar.indeterminateDrawable as LayerDrawable
            innerDrawable.getDrawable(0).clearColorFilter()
            innerDrawable.getDrawable(1).clearColorFilter()
            innerDrawable.getDrawable(0).colorFilter =
                PorterDuffColorFilter(0x0, PorterDuff.Mode.SRC_ATOP)
            innerDrawable.getDrawable(1).colorFilter =
                PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun show() {
        // Loads that finish within 500 ms never show the indicator, provided hide runs before the
        // delay ends.
        visibilityHandler.postDelayed({
            loadingView.visibility = VISIBLE
        }, 500)
    }

    override fun hide() {
        // A null token removes every pending callback and message on this handler, including a
        // show that has not run yet.
        visibilityHandler.removeCallbacksAndMessages(null)
        loadingView.visibility = INVISIBLE
    }
}
