/*
 * Builds a centered TextView with a generated id and a height fixed at two lines, then applies the
 * shared break-strategy helper before returning it.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.fentavio.storyly.data.applyBreakStrategy

internal class TextViewFactory(private val context: Context) : () -> TextView {

    override fun invoke(): TextView {
        val textView: TextView = TextView(context).apply {
            id = View.generateViewId()
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
            // Equal minimum and maximum line counts keep the height at two lines. Longer text is
            // cut with an ellipsis at the end.
            minLines = 2
            setHorizontallyScrolling(false)
            gravity = Gravity.CENTER
        }

        textView.applyBreakStrategy()
        return textView
    }
}
