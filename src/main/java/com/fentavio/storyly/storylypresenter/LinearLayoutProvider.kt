package com.fentavio.storyly.storylypresenter

/**
 * Gives the pager's layout manager its owner, whose isScrollEnabled it reads.
 */
internal class LinearLayoutProvider(val owner: StoryGroupView)
