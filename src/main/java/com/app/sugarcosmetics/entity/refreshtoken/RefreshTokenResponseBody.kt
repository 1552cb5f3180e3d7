/*
 * Token payload whose fields are all nullable and default to null when absent.
 */
package com.app.sugarcosmetics.entity.refreshtoken

data class RefreshTokenResponseBody(
        var customer_id: String? = null,
        var refresh_token: String? = null,
        var token: String? = null
)
