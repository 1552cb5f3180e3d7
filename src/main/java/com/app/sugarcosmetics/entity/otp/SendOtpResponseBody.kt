/*
 * Wraps a non-null SendOtpResponse under resbody, as a SugarResponse subtype.
 */
package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class SendOtpResponseBody(
    val resbody: SendOtpResponse
):SugarResponse()
