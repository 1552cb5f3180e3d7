/*
 * A SugarResponse whose resbody is a nullable list of Reason entries.
 */
package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CancelReasonsResponse(var resbody: ArrayList<Reason>? = null) : SugarResponse()
