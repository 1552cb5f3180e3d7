package com.app.sugarcosmetics.entity.promotion

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * A SugarResponse whose resbody lists promotion Resbody entries, each holding a code.
 */
data class PromotionResponse(var resbody: ArrayList<Resbody>? = null) : SugarResponse()
