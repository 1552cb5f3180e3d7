/*
 * RecyclerView subclass whose two focus setters always forward false, so these calls can never
 * make it focusable, either normally or in touch mode.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class SugarRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    // Always keeps the view non-focusable, whatever is requested
    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(false)
    }
    override fun setFocusableInTouchMode(focusable: Boolean) {
        super.setFocusableInTouchMode(false)
    }
}
