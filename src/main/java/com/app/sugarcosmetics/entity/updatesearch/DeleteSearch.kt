/*
 * Carries one integer search value, returned as DeleteSearchResponse's nullable body.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class DeleteSearch(
    val search: Int
)
