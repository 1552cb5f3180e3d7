package com.fentavio.storyly.storylypresenter

/**
 * Gives the header actions the page presenter whose state they check.
 */
internal class GroupStateHolder(val owner: StoryPresenter)
