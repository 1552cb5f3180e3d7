/*
 * Each call builds a new RelativeLayout for the given context and gives it an id from
 * View.generateViewId.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

internal class ContainerLayoutFactory(private val context: Context) : () -> RelativeLayout {
    override fun invoke(): RelativeLayout {
        return RelativeLayout(context).apply {
            id = View.generateViewId()
        }
    }
}
