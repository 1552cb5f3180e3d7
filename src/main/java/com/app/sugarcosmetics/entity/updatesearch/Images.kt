/*
 * Has the same fields as Image, field for field, but is a separate type, so a generated equals
 * never matches an Image instance.
 */
package com.app.sugarcosmetics.entity.updatesearch

data class Images(
    val id: Long?,
    val product_id: Long?,
    val position: Long?,
    val created_at: String?,
    val updated_at: String?,
    val alt: String?,
    val width: Long?,
    val height: Long?,
    val src: String?,
    val variant_ids: List<Long>?,
    val admin_graphql_api_id: String?
)
