/*
 * Exposes one shared DiffUtil callback for Section lists. An item matches only an equal section,
 * and its contents count as unchanged whenever the two ids match.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.homeV2.Section

/**
 * Holds the diff callback used for home sections.
 */
object SectionDiffUtil {

    private val callback = object : DiffUtil.ItemCallback<Section>() {
        override fun areItemsTheSame(oldItem: Section, newItem: Section): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Section, newItem: Section): Boolean {
            return oldItem.id == newItem.id
        }

    }

    /**
     * Returns the same instance on every call.
     */
    fun getCallback(): DiffUtil.ItemCallback<Section> {
        return callback
    }

}
