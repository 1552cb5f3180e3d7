/*
 * Response type carrying a nullable OrderStatusResponseBody, built on SugarResponse.
 */
package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class OrderStatusResponse(
    val resbody: OrderStatusResponseBody?
): SugarResponse()
