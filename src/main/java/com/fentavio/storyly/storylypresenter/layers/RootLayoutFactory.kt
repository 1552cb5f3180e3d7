/*
 * Each call returns a new RelativeLayout on the given context, identified by a freshly generated
 * view id.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

internal class RootLayoutFactory(private val context: Context) : () -> RelativeLayout {
    override fun invoke(): RelativeLayout {
        return RelativeLayout(context).apply {
            id = View.generateViewId()
        }
    }
}
