/*
 * Response whose resbody lists Address records; it stays null until set.
 */
package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class GetAddresses(var resbody: ArrayList<Address>? = null) : SugarResponse()
