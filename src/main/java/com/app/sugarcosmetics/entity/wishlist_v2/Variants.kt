package com.app.sugarcosmetics.entity.wishlist_v2

/**
 * A wishlisted product's variant. compare_at_price comes as text, e.g. "549.00".
 */
data class Variants(
    val id: Long? = null,
    val product_id: Long? = null,
    val title: String? = null,
    val price: Double? = null,
    val compare_at_price: String? = null,
    val inventory_quantity: Int? = null,
    val sku: String? = null
)
