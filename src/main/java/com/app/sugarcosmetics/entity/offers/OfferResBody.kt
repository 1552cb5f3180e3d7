package com.app.sugarcosmetics.entity.offers

/**
 * One offer banner: its image and the link it opens.
 */
data class OfferResBody(var image: String? = null, var url: String? = null)
