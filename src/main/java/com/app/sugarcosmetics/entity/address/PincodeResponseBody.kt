/*
 * Place details for a pincode: city, province and country, each nullable.
 */
package com.app.sugarcosmetics.entity.address

data class PincodeResponseBody(
    var city: String? = null,
    var province: String? = null,
    var country: String? = null
)
