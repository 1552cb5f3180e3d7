package com.app.sugarcosmetics.entity.referral

/**
 * The referral rewards earned so far and the friends they came from.
 */
data class FetchReferralResponseResbody(
    var totalAmount: String? = null,
    var referredCustomers: ArrayList<ReferredTo>? = null
)
