/*
 * Ends a seek overlay's fade-out by hiding the presenter's container and then calling hide on its
 * seek view, if one is set.
 */
package com.fentavio.storyly.storylypresenter.vodseek

import android.view.View

internal class HideRunnable(private val presenter: VodSeekPresenter) : Runnable {
    override fun run() {
        presenter.container.visibility = View.GONE
        presenter.seekView?.hide()
    }
}
