/*
 * A horizontal RecyclerView whose cells show one StorylyGroupItem each. setAdapterData swaps in a
 * copy of the list and lets DiffUtil dispatch the changes; a tap resolves the cell's adapter
 * position, sends a Selected event for the group's start story, and then calls the selection
 * callback. The view registers itself with the theme's listeners, so style changes restyle the
 * attached cells and recompute the spacing between them.
 */
package com.fentavio.storyly.storylylist

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentavio.storyly.analytics.AnalyticsEvent
import com.fentavio.storyly.analytics.AnalyticsSender
import com.fentavio.storyly.data.StorylyGroupItem
import com.fentavio.storyly.data.cache.StorylyDataStore
import com.fentavio.storyly.styling.StorylyStyling
import com.fentavio.storyly.styling.StylingListener

/**
 * The horizontal strip of story groups. A tap on a group is tracked as Selected and handed to the
 * group-selected callback with the group's position.
 */
@SuppressLint("ViewConstructor")
internal class StorylyListRecyclerView(
    context: Context,
    private val attrs: AttributeSet?,
    private val defStyle: Int,
    private val storylyTheme: StorylyStyling,
    dataStore: StorylyDataStore
) : RecyclerView(context, attrs, defStyle), StylingListener {

    /**
     * This callback and the tracker stay null until their setters run; until then a tap does
     * nothing for whichever one is missing, because both calls use ?.
     */
    private var onStorylyGroupSelected: ((StorylyGroupItem, Int) -> Unit)? = null
    private var storylyTracker: AnalyticsSender? = null
    private val groupAdapter = GroupAdapter()

    init {
        // The view attributes are the StorylyView's (its id included): this list gets an id of its
        // own, so the two do not share one saved state.
        id = generateViewId()
        // The height wraps its content, so the strip is as tall as its cells.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = groupAdapter
        // With no item animator, the DiffUtil updates take effect without animation.
        itemAnimator = null
        clipToPadding = false
        addItemDecoration(SpacingDecoration())
        // The theme now keeps a reference to this view and calls onChanged and onArrayChanged on
        // it.
        storylyTheme.listeners.add(this)
    }

    fun setOnStorylyGroupSelected(listener: (StorylyGroupItem, Int) -> Unit) {
        onStorylyGroupSelected = listener
    }

    fun setStorylyTracker(tracker: AnalyticsSender) {
        storylyTracker = tracker
    }

    /**
     * toList gives the adapter its own list, so later changes to the caller's list cannot reach
     * the adapter without a diff. items is set before the updates are dispatched, so every bind
     * they cause reads the new list. Example: old [A, B] and new [A, C, B] give one insert at
     * position 1, if StoryListDiffCallback reports A and B as the same items.
     */
    fun setAdapterData(groups: List<StorylyGroupItem>) {
        val old = groupAdapter.items
        val new = groups.toList()
        groupAdapter.items = new
        DiffUtil.calculateDiff(StoryListDiffCallback(old, new)).dispatchUpdatesTo(groupAdapter)
    }

    /**
     * Only the cells attached as children are restyled. invalidateItemDecorations makes
     * getItemOffsets run again, so new padding values take effect.
     */
    override fun onChanged() {
        for (i in 0 until childCount) {
            (getChildAt(i) as? StoryGroupView)?.apply {
                updateBorderColor()
                updateAvatarBackground()
                updateForegroundColors()
                updatePinIconColor()
                updateVodIconColors()
            }
        }
        invalidateItemDecorations()
    }

    override fun onArrayChanged() {
        onChanged()
    }

    private inner class GroupAdapter : Adapter<GroupHolder>() {
        var items: List<StorylyGroupItem> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            GroupHolder(StoryGroupView(context, attrs, defStyle, storylyTheme))

        override fun onBindViewHolder(holder: GroupHolder, position: Int) {
            holder.groupView.storylyGroupItem = items[position]
        }

        override fun getItemCount(): Int = items.size
    }

    private inner class GroupHolder(val groupView: StoryGroupView) : ViewHolder(groupView) {
        init {
            groupView.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION (-1) while an update is pending. getOrNull
                // then returns null and the tap is dropped.
                val index = bindingAdapterPosition
                val group = groupAdapter.items.getOrNull(index) ?: return@setOnClickListener
                // The story sent is the one at the group's start index, or null if that index is
                // outside its stories.
                storylyTracker?.send(AnalyticsEvent.Selected, group, group.stories.getOrNull(group.getStartIndex()))
                onStorylyGroupSelected?.invoke(group, index)
            }
        }
    }

    /** Edge padding before the first and after the last group, and the gap between groups. */
    private inner class SpacingDecoration : ItemDecoration() {
        /**
         * Worked example with edgePadding 16, paddingBetweenItems 10 and three items: position 0
         * gets left 16 and right 5, position 1 gets 5 and 5, and position 2 gets 5 and 16, so
         * neighbours sit 10 apart. A single item gets 16 on both sides. toInt truncates the half,
         * so a gap of 11 leaves 5 on each side.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            val position = parent.getChildAdapterPosition(view)
            val styling = storylyTheme.storyGroupListStyling
            val half = (styling.paddingBetweenItems / 2).toInt()
            outRect.left = if (position == 0) styling.edgePadding.toInt() else half
            outRect.right = if (position == groupAdapter.itemCount - 1) styling.edgePadding.toInt() else half
        }
    }
}
