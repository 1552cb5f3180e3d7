/*
 * A SugarResponse wrapping one Parcelable ReferralCodeResponseBody as resbody.
 */
package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class ReferralCodeResponse(var resbody: ReferralCodeResponseBody? = null) : SugarResponse()
