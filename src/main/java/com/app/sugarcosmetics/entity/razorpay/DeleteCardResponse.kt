/*
 * SugarResponse subclass that also carries an optional FetchCardResponseBody as resbody.
 */
package com.app.sugarcosmetics.entity.razorpay

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class DeleteCardResponse(
  val resbody:FetchCardResponseBody?
):SugarResponse()
