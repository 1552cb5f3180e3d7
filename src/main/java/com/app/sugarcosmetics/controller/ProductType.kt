/*
 * Holds the numeric product type codes 0 to 4, with a getter returning each constant; toTypeName
 * maps a code back to its name.
 */
package com.app.sugarcosmetics.controller

object ProductType {
    const val singleProductType = 0
    const val productWithSwatchesType = 1
    const val productWithSelectionType = 2
    const val giftCardType = 3
    const val gwpType = 4

    fun getSingleProductType(): Int {
        return singleProductType
    }

    fun getProductWithSwatchesType(): Int {
        return productWithSwatchesType
    }

    fun getProductWithSelectionType(): Int {
        return productWithSelectionType
    }

    fun getGiftCardType(): Int {
        return giftCardType
    }

    fun getGwpType(): Int {
        return gwpType
    }

    /**
     * Null or any code outside 0..4, for example 7, maps to OTHERS.
     */
    fun toTypeName(integer: Int?): String {
        return when (integer) {
            singleProductType -> "SINGLE_PRODUCT"
            productWithSwatchesType -> "PRODUCT_WITH_SWATCHES"
            productWithSelectionType -> "PRODUCT_WITH_SELECTION"
            giftCardType -> "GIFT_CARD"
            gwpType -> "GWP"
            else -> "OTHERS"
        }
    }
}
