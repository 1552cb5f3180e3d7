/*
 * Response carrying an optional FetchCardResponseBody in resbody, built on SugarResponse.
 */
package com.app.sugarcosmetics.entity.razorpay

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class DefaultPaymentTokenResponse(
        val resbody: FetchCardResponseBody?
) : SugarResponse()
