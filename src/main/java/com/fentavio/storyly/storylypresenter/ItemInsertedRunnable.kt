package com.fentavio.storyly.storylypresenter

/**
 * Tells the pager a group was inserted into its list at index.
 */
internal class ItemInsertedRunnable(
    private val groupView: StoryGroupView,
    private val index: Int
) : Runnable {
    override fun run() {
        groupView.adapter?.notifyItemInserted(index)
    }
}
