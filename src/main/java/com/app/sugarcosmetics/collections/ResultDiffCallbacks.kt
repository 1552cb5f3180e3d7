package com.app.sugarcosmetics.collections

import androidx.recyclerview.widget.h_2
import com.app.sugarcosmetics.entity.collection.Result

/**
 * b matches items by id alone, while a requires full equality of the two results.
 */
val diffCallback: h_2.d_2<Result> =
        object : h_2.d_2<Result>() {
            override fun a(
                    oldItem: Result, newItem: Result
            ): Boolean {
                return oldItem == newItem
            }

            override fun b(
                    oldItem: Result, newItem: Result
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
