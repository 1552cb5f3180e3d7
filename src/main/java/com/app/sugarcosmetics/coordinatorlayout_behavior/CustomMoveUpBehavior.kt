package com.app.sugarcosmetics.coordinatorlayout_behavior

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar

/**
 * A [CoordinatorLayout.Behavior] implementation which moves any [View] with it according to
 * the y-translation of the snackbar.
 */
class CustomMoveUpBehavior : CoordinatorLayout.Behavior<View>() {
    override fun layoutDependsOn(
        parent: CoordinatorLayout, child: View,
        dependency: View
    ): Boolean {
        // Reacts only to snackbar layouts.
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout, child: View,
        dependency: View
    ): Boolean {
        // E.g. a 120 px snackbar sliding in from translationY 120 to 0 moves the child from 0 to
        // -120; min with 0 never pushes it down.
        child.translationY = Math.min(
            0f,
            dependency.translationY - dependency.height
        )
        return true
    }
}
