/*
 * Extends SugarResponse with an optional body holding the refreshed token fields.
 */
package com.app.sugarcosmetics.entity.refreshtoken

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class RefreshTokenMainRespone(
        var resbody: RefreshTokenResponseBody? = null
): SugarResponse()
