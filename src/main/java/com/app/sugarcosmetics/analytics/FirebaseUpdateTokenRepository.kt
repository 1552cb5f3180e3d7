/*
 * Configures BaseRequest to send a FirebaseToken and read a FirebaseTokenResponse, supplying only
 * the endpoint path push-notifications; the rest of the request handling comes from the base
 * class.
 */
package com.app.sugarcosmetics.analytics

import com.app.sugarcosmetics.entity.firebase.FirebaseToken
import com.app.sugarcosmetics.entity.firebase.FirebaseTokenResponse
import com.app.sugarcosmetics.repository.BaseRequest

class FirebaseUpdateTokenRepository : BaseRequest<FirebaseToken, FirebaseTokenResponse>() {
    override val endpoint: String get() = "push-notifications"
}
