/*
 * Wraps the registered user's data in a SugarResponse-derived reply.
 */
package com.app.sugarcosmetics.entity.login

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * resbody stays null unless a value is assigned.
 */
class RegistrationResponse(
    var resbody: UserData? = null

): SugarResponse()
