/*
 * Enables scrolling by setting isScrollEnabled true on the holder's owner.
 */
package com.fentavio.storyly.storylypresenter

internal class SetFlagTrueAction(private val group: StoryGroupView.GroupItemHolder) :  () -> Unit{
    override fun invoke() {
        group.owner.isScrollEnabled = true
    }
}
