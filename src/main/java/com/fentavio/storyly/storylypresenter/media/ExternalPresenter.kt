/*
 * Hosts a StorylyExternalView taken from the story item. load attaches it full-size, starts it and
 * reports success at once with no duration. pause, resume, reset and redirect are passed on to
 * that view.
 */
package com.fentavio.storyly.storylypresenter.media

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import com.fentavio.storyly.data.StoryItem
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.external.StorylyExternalView

@SuppressLint("ViewConstructor")
internal class ExternalPresenter(
    context: Context
) : BasePresenter(context) {

    private var externalView: StorylyExternalView? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) =
        onTouch?.invoke(event) ?: super.onTouchEvent(event)

    /**
     * Returning true routes every touch to onTouchEvent, and so to onTouch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Intercept all touches so they never reach the external view
        return true
    }

    override fun load(
        group: StorylyGroupItem,
        state: StoryItem
    ) {
        // A View can have only one parent, so the view is detached from any earlier parent before
        // addView, which would otherwise throw.
        externalView = state.media.externalView
        (externalView?.parent as? ViewGroup)?.removeView(externalView)
        this.addView(
            state.media.externalView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        externalView?.load()
        onSuccess?.invoke(null, null)
    }

    /**
     * Reports the redirect as handled even when no external view is loaded.
     */
    override fun handleRedirect(): Boolean {
        externalView?.redirect()
        return true
    }

    override fun pause() {
        externalView?.pause()
    }

    override fun reset() {
        this.removeAllViews()
        externalView?.reset()
    }

    override fun resume() {
        externalView?.resume()
    }
}
