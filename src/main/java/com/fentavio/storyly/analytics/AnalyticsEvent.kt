/*
 * Links each internal analytics event to the public StorylyEvent values that go with it.
 */
package com.fentavio.storyly.analytics

/**
 * Events sent to the analytics endpoint (by name); each carries the public events the listener
 * gets for it, if any.
 */
internal enum class AnalyticsEvent(val storylyEvents: List<StorylyEvent>? = null) {
    /**
     * The first four entries use the null default, so they map to no public event.
     */
    OnScreen,
    OffScreen,
    ApiLoadFailed,
    ParseFailed,
    /**
     * Selected, ProgrammaticallySelected and DeepLinkOpened map to separate public events, so the
     * listener can tell how a group was opened.
     */
    Selected(listOf(StorylyEvent.StoryGroupOpened)),
    ProgrammaticallySelected(listOf(StorylyEvent.StoryGroupProgrammaticallyOpened)),
    DeepLinkOpened(listOf(StorylyEvent.StoryGroupDeepLinkOpened)),
    Impression(listOf(StorylyEvent.StoryImpression)),
    Completed(listOf(StorylyEvent.StoryCompleted)),
    NextClicked(listOf(StorylyEvent.StoryNextClicked)),
    PreviousClicked(listOf(StorylyEvent.StoryPreviousClicked)),
    NextSwiped(listOf(StorylyEvent.StoryGroupNextSwiped)),
    PreviousSwiped(listOf(StorylyEvent.StoryGroupPreviousSwiped)),
    Paused(listOf(StorylyEvent.StoryPaused)),
    Resumed(listOf(StorylyEvent.StoryResumed)),
    CTAClicked(listOf(StorylyEvent.StoryCTAClicked)),
    GroupCompleted(listOf(StorylyEvent.StoryGroupCompleted)),
    /**
     * LastGroupCompleted and Dismissed both map to StoryGroupClosed, so the listener cannot tell
     * which one happened.
     */
    LastGroupCompleted(listOf(StorylyEvent.StoryGroupClosed)),
    Dismissed(listOf(StorylyEvent.StoryGroupClosed)),
    InteractiveImpression(listOf(StorylyEvent.StoryInteractiveImpression)),
    EmojiClicked(listOf(StorylyEvent.StoryEmojiClicked)),
    PollAnswered(listOf(StorylyEvent.StoryPollAnswered)),
    QuizAnswered(listOf(StorylyEvent.StoryQuizAnswered)),
    Rated(listOf(StorylyEvent.StoryRated)),
    IVodSeeked(listOf(StorylyEvent.StoryIVodSeeked))
}
