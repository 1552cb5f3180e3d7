/*
 * Carries an order's status, shipping state, payment and gift flags, total, and a reply message,
 * with every field nullable.
 */
package com.app.sugarcosmetics.entity.orders

data class OrderStatusResponseBody(
    val orderId: Long?,
    val customerId: Long?,
    val orderStatus: String?,
    val shippingPackagesStatus: String?,
    val cod: Boolean?,
    val giftCard: Boolean?,
    val orderCreatedDate: String?,
    val orderTotalPrice: Double?,
    val message: String?,
    val successful: Boolean?
)
