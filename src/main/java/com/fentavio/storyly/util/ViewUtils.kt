package com.fentavio.storyly.util

import android.content.res.Resources

/**
 * dp to px with the display density; all three names give the same float.
 */
internal object ViewUtils {
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    fun dp(dp: Int): Float = dpToPx(dp)

    fun dpToPixel(dp: Int): Float = dpToPx(dp)
}
