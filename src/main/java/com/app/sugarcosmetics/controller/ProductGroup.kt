/*
 * Maps a numeric product group code to its name: 0 PARENT, 1 CHILD, 2 KIT, 3 GIFT_CARD; null or
 * any other value gives OTHERS.
 */
package com.app.sugarcosmetics.controller

object ProductGroup {
    private const val parentType = 0
    private const val childType = 1
    private const val kitType = 2
    private const val giftCardType = 3
    fun toTypeName(integer: Int?): String {
        return when (integer) {
            parentType -> "PARENT"
            childType -> "CHILD"
            kitType -> "KIT"
            giftCardType -> "GIFT_CARD"
            else -> "OTHERS"
        }
    }
}
