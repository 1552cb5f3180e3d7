package com.app.sugarcosmetics.entity

/**
 * The support phone number and mail address.
 */
data class CustomerCareResbody(var call: String? = null, var mail: String? = null)
