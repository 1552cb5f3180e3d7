/*
 * SugarResponse subclass whose only field is an optional RazorpayDraftOrderResbody.
 */
package com.app.sugarcosmetics.entity.placedorder

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class RazorpayDraftOrderResponse(
    val resbody: RazorpayDraftOrderResbody?
):SugarResponse()
