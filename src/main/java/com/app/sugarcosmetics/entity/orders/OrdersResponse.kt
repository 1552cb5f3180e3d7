/*
 * Wraps an optional list of order bodies plus a status that can be set for the UI.
 */
package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class OrdersResponse(
    val resbody: ArrayList<Resbody>? = null,var statusForUI:Constants.Status?=null
) : SugarResponse()
