package com.fentavio.storyly

/**
 * The scope the view's helper callbacks (dismiss, action click, item update, user interaction)
 * run in: the view itself.
 */
internal typealias StorylyScope = StorylyView

internal val StorylyScope.storylyView: StorylyView
    get() = this
