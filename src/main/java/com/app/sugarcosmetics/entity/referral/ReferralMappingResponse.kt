/*
 * A SugarResponse whose resbody carries a GUID, or is null.
 */
package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class ReferralMappingResponse(var resbody: ReferralMappingResbody? = null) : SugarResponse()
