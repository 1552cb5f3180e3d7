/*
 * Tells DiffUtil how two snapshots of possibly null group entries differ: rows match by groupId,
 * and a matched row is rebound when its seen state, title, host or icon URL changed.
 */
package com.fentavio.storyly.storylylist

import androidx.recyclerview.widget.DiffUtil
import com.fentavio.storyly.data.StorylyGroupItem

internal class StoryListDiffCallback(
    private val oldList: List<StorylyGroupItem?>,
    private val newList: List<StorylyGroupItem?>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Two null entries compare equal here, so they count as the same item.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition]?.groupId == newList[newItemPosition]?.groupId

    /**
     * Other fields, such as type or pinned, are not compared, so a change to them alone does not
     * mark the row changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition]?.hasSeen == newList[newItemPosition]?.hasSeen
            && oldList[oldItemPosition]?.title == newList[newItemPosition]?.title
            && oldList[oldItemPosition]?.mediaHost == newList[newItemPosition]?.mediaHost
            && oldList[oldItemPosition]?.iconImageUrl == newList[newItemPosition]?.iconImageUrl
}
