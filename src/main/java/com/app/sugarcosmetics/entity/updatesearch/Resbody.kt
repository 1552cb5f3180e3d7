/*
 * Holds the update-search payload's four non-null parts as one response body.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class Resbody(
    val userSearch: UserSearch,
    val trendingSearches: List<TrendingSearches>,
    val hotPicks: List<HotPicks>,
    val wishlist: Wishlist
)
