package com.app.sugarcosmetics.entity.referral

/**
 * The GUID the referral was mapped under; it is sent again on sign-up.
 */
data class ReferralMappingResbody(var GUID: String? = null)
