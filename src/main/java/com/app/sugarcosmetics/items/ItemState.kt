/*
 * Holds an optional item type and handler, both null at first; code outside this class can read
 * them but cannot assign them.
 */
package com.app.sugarcosmetics.items

class ItemState{
    var itemType: ItemType? = null
        private set
    var handler: ItemHandler? = null
        private set
}
