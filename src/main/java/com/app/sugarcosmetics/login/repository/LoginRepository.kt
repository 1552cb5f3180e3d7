/*
 * Binds the login request and response types to BodyRequest with the users endpoint, adding
 * nothing else.
 */
package com.app.sugarcosmetics.login.repository

import com.app.sugarcosmetics.entity.login.LoginRequest
import com.app.sugarcosmetics.entity.login.LoginResponse
import com.app.sugarcosmetics.repository.BodyRequest

class LoginRepository : BodyRequest<LoginRequest, LoginResponse>() {
    override val endpoint: String
        get() = "users"

}
