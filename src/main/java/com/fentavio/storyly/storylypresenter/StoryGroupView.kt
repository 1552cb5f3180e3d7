/*
 * A pager built on RecyclerView, with one full-size page per group. A custom horizontal layout
 * manager and a PagerSnapHelper make a fling settle on a single page. storylyGroupItems backs the
 * adapter; each holder makes its StoryPresenter once through pageFactory and hosts that
 * presenter's view. currentIndex marks the page that may play: select sets it, scrolls there, and
 * on the next frame starts the matching holder and stops the others, while the attach and detach
 * callbacks start or stop pages as they come and go. When a scroll comes to rest on another fully
 * visible page, select runs first and onPageSelected follows.
 */
package com.fentavio.storyly.storylypresenter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fentavio.storyly.data.StorylyGroupItem

/**
 * The story viewer's pager: one page per group, swiped sideways. pageFactory makes the page
 * presenter of a new holder; onPageSelected is told whenever another page comes to rest.
 */
@SuppressLint("ViewConstructor")
internal class StoryGroupView(
    context: Context,
    private val pageFactory: (GroupItemHolder) -> StoryPresenter,
    private val onPageSelected: (previous: Int, current: Int) -> Unit
) : RecyclerView(context) {

    /**
     * The caller changes this list directly and must then notify the adapter, as
     * ItemInsertedRunnable does for an insert.
     */
    val storylyGroupItems: MutableList<StorylyGroupItem> = mutableListOf()

    /** Read by the layout manager on every scroll check. */
    var isScrollEnabled: Boolean = true

    /**
     * It is -1 until the first select, so no attached holder matches it and none starts.
     */
    var currentIndex: Int = -1
        private set

    init {
        layoutManager = StorylyGroupRecyclerViewLinearLayoutManager(LinearLayoutProvider(this), context, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
        // With no item animator, page changes are not animated.
        itemAnimator = null
        adapter = object : Adapter<GroupItemHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GroupItemHolder(this@StoryGroupView)

            override fun onBindViewHolder(holder: GroupItemHolder, position: Int) {
                // A recycled holder may still be playing its previous group. Stopping here also
                // covers a rebind to the same group, which the group setter leaves running.
                holder.presenter.stop()
                holder.presenter.group = storylyGroupItems[position]
            }

            override fun getItemCount(): Int = storylyGroupItems.size

            override fun onViewAttachedToWindow(holder: GroupItemHolder) {
                // Only the selected page starts when it comes on screen; neighbours laid out
                // beside it stay stopped.
                if (holder.bindingAdapterPosition == currentIndex) holder.presenter.start()
            }

            override fun onViewDetachedFromWindow(holder: GroupItemHolder) {
                holder.presenter.stop()
            }
        }
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != SCROLL_STATE_IDLE) return
                // After the snap, this is the page that fills the view. If the scroll stopped with
                // no page fully visible, it is NO_POSITION and nothing changes. Example: with
                // currentIndex 2 and the swipe settling on 3, select(3) runs and then
                // onPageSelected(2, 3).
                val page = (layoutManager as StorylyGroupRecyclerViewLinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (page != NO_POSITION && page != currentIndex) {
                    val previous = currentIndex
                    select(page)
                    onPageSelected(previous, page)
                }
            }
        })
    }

    /** Shows the page of the group at index and starts it; the other pages stop. */
    fun select(index: Int) {
        currentIndex = index
        // scrollToPosition jumps without animation and lays out on a later pass.
        scrollToPosition(index)
        // Posting lets that layout run first, so the holder at index is attached before
        // startCurrent checks the children's positions.
        post { startCurrent() }
    }

    /**
     * This is null when the current page is not bound or laid out.
     */
    fun currentPresenter(): StoryPresenter? =
        (findViewHolderForAdapterPosition(currentIndex) as? GroupItemHolder)?.presenter

    private fun startCurrent() {
        for (i in 0 until childCount) {
            // The adapter creates only GroupItemHolder, so the cast holds for every child.
            val holder = getChildViewHolder(getChildAt(i)) as GroupItemHolder
            if (holder.bindingAdapterPosition == currentIndex) holder.presenter.start() else holder.presenter.stop()
        }
    }

    fun stopAll() {
        for (i in 0 until childCount) {
            (getChildViewHolder(getChildAt(i)) as GroupItemHolder).presenter.stop()
        }
    }

    /** One page; owner is the pager it belongs to. */
    class GroupItemHolder(val owner: StoryGroupView) : ViewHolder(
        android.widget.FrameLayout(owner.context).apply {
            /**
             * Each page fills the pager.
             */
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    ) {
        // pageFactory is called once per holder, and the holder keeps the same presenter across
        // rebinds.
        val presenter: StoryPresenter = owner.pageFactory(this)

        init {
            (itemView as ViewGroup).addView(
                StoryPresenter.getStoryView(presenter),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
