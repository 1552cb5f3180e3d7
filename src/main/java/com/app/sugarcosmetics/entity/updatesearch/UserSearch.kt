/*
 * Holds one customer's search texts, with timestamps kept as strings; all nullable.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class UserSearch(
    val customer_id: Long?,
    val search_text: List<String>?,
    val createdAt: String?,
    val updatedAt: String?
)
