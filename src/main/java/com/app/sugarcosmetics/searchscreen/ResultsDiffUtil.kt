/*
 * Supplies one shared DiffUtil callback for Results lists. Two items count as the same entry when
 * their ids match, and their contents count as unchanged when the objects are equal under Results'
 * equals.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.search.Results

private val RESULTS_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Results>() {
    override fun areItemsTheSame(oldItem: Results, newItem: Results): Boolean {
        return oldItem.id == newItem.id
    }


    override fun areContentsTheSame(oldItem: Results, newItem: Results): Boolean {
        return oldItem == newItem
    }
}

fun getDiffCallback(): DiffUtil.ItemCallback<Results> {
    return RESULTS_DIFF_CALLBACK
}
