package com.app.sugarcosmetics.entity.referral

/**
 * The UPI id as saved.
 */
data class UpdateUpiResponseBody(var upi: String? = null)
