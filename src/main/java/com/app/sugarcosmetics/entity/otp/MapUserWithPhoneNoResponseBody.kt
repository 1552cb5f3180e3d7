/*
 * Response for the phone-mapping call, carrying the returned user data, which may be null, on top
 * of SugarResponse.
 */
package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.entity.login.UserData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class MapUserWithPhoneNoResponseBody(
    var resbody: UserData?
) : SugarResponse()
