/*
 * Carries sign-up details as a parcelable request object built on SugarRequest.
 */
package com.app.sugarcosmetics.entity.login

import com.app.sugarcosmetics.sugar_customs.SugarRequest
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only these seven constructor properties, and any of them may be null.
 */
@Parcelize
data class RegistrationRequest(
    var email: String?,
    var facebook_id: String?,
    var first_name: String?,
    var google_id: String?,
    var last_name: String?,
    var login_type: String?,
    var password: String?

): SugarRequest()
