package com.app.sugarcosmetics.entity.promotion

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Asks for the promotions that apply to the given cart lines.
 */
data class PromotionRequestBody(var products: ArrayList<ProductData>? = null) : SugarRequest()
