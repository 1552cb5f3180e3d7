/*
 * A SugarResponse whose resbody holds the referral total and the referred customers.
 */
package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class FetchReferralResponse(var resbody: FetchReferralResponseResbody? = null) : SugarResponse()
