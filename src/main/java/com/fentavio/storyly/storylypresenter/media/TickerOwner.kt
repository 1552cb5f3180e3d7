package com.fentavio.storyly.storylypresenter.media

/**
 * Gives the playback ticker the video view it reports for.
 */
internal class TickerOwner(val outer: StoryVideoView)
