package com.app.sugarcosmetics.entity.updatesearch

/**
 * Describes one named product option with its position and string values, all nullable.
 */
data class Options(
    val id: Long?,
    val product_id: Long?,
    val name: String?,
    val position: Long?,
    val values: List<String>?
)
