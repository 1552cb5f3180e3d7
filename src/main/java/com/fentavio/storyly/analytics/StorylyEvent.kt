/*
 * Public event kinds passed to the analytics listener; each AnalyticsEvent maps to zero or more of
 * them. @Keep stops code shrinkers from removing or renaming the members.
 */
package com.fentavio.storyly.analytics

import androidx.annotation.Keep

@Keep
enum class StorylyEvent {
    StoryGroupOpened,
    StoryGroupDeepLinkOpened,
    StoryGroupProgrammaticallyOpened,
    StoryGroupCompleted,
    StoryGroupPreviousSwiped,
    StoryGroupNextSwiped,
    StoryGroupClosed,
    StoryImpression,
    StoryCompleted,
    StoryPreviousClicked,
    StoryNextClicked,
    StoryPaused,
    StoryResumed,
    StoryShared,
    StoryCTAClicked,
    StoryEmojiClicked,
    StoryPollAnswered,
    StoryQuizAnswered,
    StoryCountdownReminderAdded,
    StoryCountdownReminderRemoved,
    StoryRated,
    StoryInteractiveImpression,
    StoryIVodSeeked,
    StoryIVodReplayed
}
