/*
 * Adds one nullable string body to whatever SugarResponse already carries.
 */
package com.app.sugarcosmetics.entity.firebase

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class FirebaseTokenResponse (
    var resbody: String?
) : SugarResponse()
