package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * resbody is parsed loosely; PincodeDetailRepository converts it to a PincodeResponseBody on success.
 */
data class PincodeResponse(var resbody: Any? = null) : SugarResponse()
