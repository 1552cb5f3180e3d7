/*
 * Holds a user account record with profile, marketing, order and tax fields, plus the password,
 * token and refresh_token values.
 */
package com.app.sugarcosmetics.entity.login

import java.util.ArrayList

/**
 * Only accepts_marketing_updated_at is a non-nullable String, so the constructor requires it.
 * Fields typed Any? and the ArrayList<Any> addresses carry no element type, so readers must cast
 * their contents.
 */
data class UserData(
        var accepts_marketing: Boolean?,
        var accepts_marketing_updated_at: String,
        var addresses: ArrayList<Any>?,
        var admin_graphql_api_id: String?,
        var created_at: String?,
        var currency: String?,
        var email: String?,
        var first_name: String?,
        var id: Long?,
        var last_name: String?,
        var last_order_id: Any?,
        var last_order_name: String?,
        var marketing_opt_in_level: Any?,
        var multipass_identifier: Any?,
        var note: Any?,
        var orders_count: Int?,
        var phone: String?,
        var state: String?,
        var tags: String?,
        var tax_exempt: Boolean?,
        var total_spent: String?,
        var updated_at: String?,
        var verified_email: Boolean?,
        var password: String?,
        var token: String?,
        var refresh_token: String?

)
