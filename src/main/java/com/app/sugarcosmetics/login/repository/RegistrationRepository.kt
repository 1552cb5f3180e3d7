/*
 * Binds the registration request and response types to BaseRequest with the users endpoint, adding
 * no methods of its own.
 */
package com.app.sugarcosmetics.login.repository

import com.app.sugarcosmetics.entity.login.RegistrationRequest
import com.app.sugarcosmetics.entity.login.RegistrationResponse
import com.app.sugarcosmetics.repository.BaseRequest

class RegistrationRepository : BaseRequest<RegistrationRequest, RegistrationResponse>() {
    override val endpoint: String
        get() = "users"
}
