/*
 * Response type carrying a nullable Resbody, built on SugarResponse.
 */
package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class OrderDetailResponse(
    val resbody: Resbody?
): SugarResponse()
