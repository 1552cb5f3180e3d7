/*
 * A SugarResponse whose resbody carries a single upi string, or is null.
 */
package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class UpdateUpiResponse(var resbody: UpdateUpiResponseBody? = null) : SugarResponse()
