package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * The UPI id referral payouts go to, with the customer's name, email and phone number.
 */
data class UpdateUpiRequest(
    var upi: String?,
    var firstName: String?,
    var lastName: String?,
    var email: String?,
    var phoneNumber: String?
) : SugarRequest()
