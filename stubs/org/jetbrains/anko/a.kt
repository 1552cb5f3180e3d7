// Stand-in for Anko (not served here): the short-named holder of the textColor setter the app calls.
package org.jetbrains.anko

import android.widget.TextView

object a {
    /** c = the textColor setter. */
    @JvmStatic
    fun c(view: TextView, color: Int) = view.setTextColor(color)
}
