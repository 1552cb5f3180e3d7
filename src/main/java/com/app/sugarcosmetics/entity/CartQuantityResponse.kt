package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * The number of items in the cart; null when the server sends none.
 */
data class CartQuantityResponse(var cart_count: Int? = null) : SugarResponse()
