/*
 * SugarResponse subclass holding an optional FetchCardResponseBody in resbody.
 */
package com.app.sugarcosmetics.entity.razorpay

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class FetchCardMainResponse(
  val resbody:FetchCardResponseBody?
):SugarResponse()
