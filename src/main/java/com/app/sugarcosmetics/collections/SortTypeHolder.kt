/*
 * Holds a SortType that starts as null and that only this class can set.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.entity.sort.SortType
import com.app.sugarcosmetics.items.ItemHandler

class SortTypeHolder:ItemHandler {
    var sortType:SortType? = null
        private set
}
