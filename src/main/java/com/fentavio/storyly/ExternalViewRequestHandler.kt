/*
 * Function object that passes a listener to StorylyView's external view provider, and does nothing
 * when no provider is set.
 */
package com.fentavio.storyly

import com.fentavio.storyly.external.StorylyExternalViewListener

internal class ExternalViewRequestHandler(private val outer: StorylyView) :
    Function1<StorylyExternalViewListener, Unit> {
    override fun invoke(listener: StorylyExternalViewListener) {
        outer.storylyExternalViewProvider?.onRequest(listener)
    }
}
