/*
 * A ConstraintLayout that consumes each touch reaching its onTouchEvent and asks its parent not to
 * intercept, so enclosing scrolling containers leave the gesture alone.
 */
package com.app.sugarcosmetics.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class SugarParentContainerScrollingAvoidConstraintLayout(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
