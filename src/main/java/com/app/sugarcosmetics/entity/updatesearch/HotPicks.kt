/*
 * Holds a product's text, image URL and link; any of them may be null.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class HotPicks(
    val product_text: String?,
    val imageURL: String?,
    val link: String?
)
