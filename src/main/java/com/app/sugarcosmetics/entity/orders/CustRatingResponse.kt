package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * The customer's own review of one product.
 */
data class CustRatingResponse(var resbody: CustomerReview? = null) : SugarResponse()
