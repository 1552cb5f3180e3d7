/*
 * Links a customer id to a product id and handle; all fields nullable.
 */
package com.app.sugarcosmetics.entity.wishlist

data class AddServiceResp(
    val id: Long?,
    val customer_id: Long?,
    val product_id: Long?,
    val handle:String?
)
