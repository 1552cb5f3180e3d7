/*
 * SugarRequest carrying an optional token_id, which defaults to null when omitted.
 */
package com.app.sugarcosmetics.entity.razorpay

import com.app.sugarcosmetics.sugar_customs.SugarRequest

class FetchCardRequest(
  val token_id:String?=null
):SugarRequest()
