package com.app.sugarcosmetics.entity.referral

import java.util.Date

/**
 * A referred friend: name, reward status image, cashback date and amount.
 */
data class ReferredTo(
    var referredToName: String? = null,
    var statusImageURL: String? = null,
    var cashback_date: Date? = null,
    var amount: String? = null
)
