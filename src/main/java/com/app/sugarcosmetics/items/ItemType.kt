/*
 * Lists the five item kinds that ItemState's itemType can take.
 */
package com.app.sugarcosmetics.items

enum class ItemType {
    QuantityItemType, CartClickItemType, SkipButtonItemType, DoneButtonItemType, QuantitySkipButtonItemType
}
