/*
 * Analytics URL on the shared base, with {token} left for substitution.
 */
package com.fentavio.storyly.data

internal object Endpoints {
    val analyticsUrl: String
        get() = "${BuildConfig.baseUrl}/stories/{token}/analytics"
}
