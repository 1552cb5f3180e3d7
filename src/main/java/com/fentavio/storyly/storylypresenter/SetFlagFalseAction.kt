/*
 * Disables scrolling by setting isScrollEnabled false on the holder's owner.
 */
package com.fentavio.storyly.storylypresenter

internal class SetFlagFalseAction(private val group: StoryGroupView.GroupItemHolder) : () -> Unit{
    override fun invoke() {
        group.owner.isScrollEnabled = false
    }
}
