/*
 * Presents the story groups in a full-screen Dialog. A lazily built StoryGroupView pages through
 * the groups, and createPage gives each page a StoryPresenter. Its callbacks move between groups,
 * dismiss the dialog, or pass events on to analytics and the host lambdas. Callers set storyGroups
 * and groupIndex before show(), which copies the groups into the pager and then selects groupIndex
 * if it is in range. The pager's page-change callback and the presenters' completion and back
 * callbacks keep groupIndex in step with the visible page.
 */
package com.fentavio.storyly.storylypresenter

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import com.fentavio.storyly.Story
import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.StoryGroup
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.analytics.AnalyticsSender
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.cache.StorylyDataStore
import com.fentavio.storyly.styling.StorylyStyling

/**
 * The full-screen story viewer: a pager of the groups, opened at groupIndex. The last story of a
 * group moves on to the next group; after the last group (or on close) the dialog dismisses.
 */
internal class StorylyDialog(
    context: Context,
    theme: Int,
    private val analytics: AnalyticsSender,
    private val styling: StorylyStyling,
    private val dataStore: StorylyDataStore,
    private val onStoryGroupUpdated: (StorylyGroupItem) -> Unit,
    private val onStoryActionClicked: (Story) -> Unit,
    private val onUserInteracted: (StoryGroup, Story, StoryComponent) -> Unit
) : Dialog(context, theme) {

    /**
     * Copied into the pager only inside show(), so a later change here reaches the pager only at
     * the next show().
     */
    var storyGroups: List<StorylyGroupItem> = emptyList()

    /**
     * -1 means no group chosen; show() selects only an index inside storyGroups, so -1, or 5 with
     * three groups, leaves the pager where it is.
     */
    var groupIndex: Int = -1

    /**
     * init reads this to set the content view, so the lazy view is built during construction,
     * while storyGroups is still empty.
     */
    private val groupView: StoryGroupView by lazy {
        // The callback gets the old and new positions; a higher new position counts as forward, so
        // 1→2 sends NextSwiped and 2→1 sends PreviousSwiped.
        StoryGroupView(context, ::createPage) { previous, current ->
            val group = storyGroups.getOrNull(current)
            // The group comes from storyGroups, not the pager's list; if current is out of range,
            // the group and story sent are both null.
            analytics.send(
                if (current > previous) AnalyticsEvent.NextSwiped else AnalyticsEvent.PreviousSwiped,
                group,
                group?.let { it.stories.getOrNull(it.getStartIndex()) }
            )
            // Keeps groupIndex in step with the pager so the next show() reopens at this group.
            groupIndex = current
        }
    }

    init {
        // Fills the whole dialog with the pager.
        setContentView(groupView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun groupView(): StoryGroupView = groupView

    override fun show() {
        // Clearing first replaces the pager's items instead of appending a second copy on a
        // repeated show().
        groupView.storylyGroupItems.clear()
        groupView.storylyGroupItems.addAll(storyGroups)
        // Without this the adapter would keep its old rows after the list is swapped.
        groupView.adapter?.notifyDataSetChanged()
        super.show()
        // Makes the dialog window full screen once it is shown.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Runs after super.show() so the pager is on screen when it jumps to the saved group.
        if (groupIndex in storyGroups.indices) groupView.select(groupIndex)
    }

    override fun dismiss() {
        // Pages are stopped before the window goes away.
        groupView.stopAll()
        super.dismiss()
    }

    /**
     * The host app opened something from a story: the viewer steps aside (dismisses) and keeps
     * its place, so the stories can be shown again where they were.
     */
    fun setStoryOpen(isOpen: Boolean) {
        // Only an open request while showing acts; false does nothing. groupIndex is kept, so the
        // next show() resumes at the same group.
        if (isOpen && isShowing) dismiss()
    }

    /**
     * One presenter per pager holder; the callbacks read holder.bindingAdapterPosition when they
     * fire, so they follow the holder's current row.
     */
    private fun createPage(holder: StoryGroupView.GroupItemHolder): StoryPresenter =
        StoryPresenter(context, styling, dataStore, analytics).apply {
            // Advances to the next group; from the last row, e.g. position 2 of 3, next is 3, out
            // of range, so LastGroupCompleted is sent and the dialog closes.
            onGroupCompleted = {
                val next = holder.bindingAdapterPosition + 1
                if (next in groupView.storylyGroupItems.indices) {
                    groupIndex = next
                    groupView.select(next)
                } else {
                    // group here is the presenter's own property, the group of this page.
                    analytics.send(AnalyticsEvent.LastGroupCompleted, group, group?.latestStorylyItem)
                    dismiss()
                }
            }
            // At position 0 there is no earlier group and the back request is ignored.
            onGroupBack = {
                val previous = holder.bindingAdapterPosition - 1
                if (previous >= 0) {
                    groupIndex = previous
                    groupView.select(previous)
                }
            }
            // Closing from a page logs Dismissed with its latest item before dismissing.
            onClose = {
                analytics.send(AnalyticsEvent.Dismissed, group, group?.latestStorylyItem)
                dismiss()
            }
            // Each shown story reports its whole group to the host.
            onStoryShown = { group, _ -> onStoryGroupUpdated(group) }
            // Converts the internal item to the public Story type for the host.
            onActionClick = { _, item -> onStoryActionClicked(item.toStory()) }
            // A reaction is logged with its component and payload, then handed to the host as
            // public types.
            onUserReaction = { event, group, item, component, payload ->
                analytics.send(event, group, item, component = component, payload = payload)
                onUserInteracted(group.toStoryGroup(), item.toStory(), component)
            }
            // Chooses one of two holder actions by whether the page is being held.
            onHold = { held -> if (held) SetFlagFalseAction(holder).invoke() else SetFlagTrueAction(holder).invoke() }
        }
}
