/*
 * Wraps an optional UserData body, null by default, in a SugarResponse.
 */
package com.app.sugarcosmetics.entity.login

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class LoginResponse(
    var resbody: UserData? = null
) : SugarResponse()
