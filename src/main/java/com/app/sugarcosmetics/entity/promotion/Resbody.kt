package com.app.sugarcosmetics.entity.promotion

/**
 * One promotion offered for the cart, known by its coupon code.
 */
data class Resbody(var code: String? = null)
