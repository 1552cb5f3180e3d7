/*
 * Abstract RelativeLayout base for story media views. Subclasses implement load, pause, reset and
 * resume, and report results through the nullable callbacks that the host assigns.
 */
package com.fentavio.storyly.storylypresenter.media

import android.content.Context
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem

internal abstract class BasePresenter(context: Context) : RelativeLayout(context) {
    /**
     * A null duration, or a resume of false, tells SuccessCallback that only a preview is ready
     * and the story is not yet loaded.
     */
    var onSuccess: ((duration: Long?, resume: Boolean?) -> Unit)? = null
    var onFail: (() -> Unit)? = null
    var onTouch: ((se: MotionEvent) -> Boolean)? = null
    open fun onPageSelected(currentIndex: Int) {}
    abstract fun load(group: StorylyGroupItem, state: StoryItem)
    open fun onShow() {}
    open fun handleRedirect(): Boolean = false
    open fun onHide() {}
    abstract fun pause()
    abstract fun reset()
    abstract fun resume()
}
