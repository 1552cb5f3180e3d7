/*
 * Pairs a trending search text with a link; either may be null.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class TrendingSearches(
    val product_text: String?,
    val link: String?
)
