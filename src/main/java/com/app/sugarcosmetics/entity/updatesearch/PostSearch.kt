/*
 * Wraps one non-null UserSearch, carried by PostSearchResponse as its nullable body.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class PostSearch(
    val userSearch: UserSearch
)
