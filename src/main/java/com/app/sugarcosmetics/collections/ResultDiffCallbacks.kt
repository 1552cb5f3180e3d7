package com.app.sugarcosmetics.collections

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.collection.Result

/**
 * areItemsTheSame matches items by id alone, while areContentsTheSame requires full equality of
 * the two results.
 */
val diffCallback: DiffUtil.ItemCallback<Result> =
        object : DiffUtil.ItemCallback<Result>() {
            override fun areContentsTheSame(
                    oldItem: Result, newItem: Result
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                    oldItem: Result, newItem: Result
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
