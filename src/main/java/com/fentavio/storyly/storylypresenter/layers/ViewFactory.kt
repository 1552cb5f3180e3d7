package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.view.View

/**
 * Returns a new plain View on the given context, each carrying a freshly generated id.
 */
internal class ViewFactory(private val context: Context) : () -> View {
    override fun invoke(): View {
        return View(context).apply {
            id = View.generateViewId()
        }
    }
}
