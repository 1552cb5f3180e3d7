/*
 * Declares a ConstraintLayout that CoordinatorLayout gives CustomMoveUpBehavior by default, so it
 * slides up above a Snackbar in that layout.
 */
package com.app.sugarcosmetics.customview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.app.sugarcosmetics.coordinatorlayout_behavior.CustomMoveUpBehavior

@CoordinatorLayout.DefaultBehavior(CustomMoveUpBehavior::class)
class SugarCordinatorBehaviorConstraintLayout(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs)
