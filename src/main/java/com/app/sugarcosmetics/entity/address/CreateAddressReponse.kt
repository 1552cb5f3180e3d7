/*
 * Reply that carries the created Address, or null when none is present.
 */
package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CreateAddressReponse(var resbody:Address? = null) :SugarResponse()
