package com.fentavio.storyly.data

/**
 * Endpoints of the stories service; {token} is replaced by the storyly id. The base is the JVM
 * system property api.base.url when set (e.g. http://127.0.0.1:8787), else the service's host.
 */
internal object BuildConfig {
    private const val DEFAULT_BASE_URL = "https://stories.fentavio.example"

    internal val baseUrl: String
        get() = (System.getProperty("api.base.url")?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL).trimEnd('/')

    val storyUrl: String
        get() = "$baseUrl/stories/{token}"

    val fallbackUrl: String
        get() = "$baseUrl/stories/{token}/static"

    val refreshUrl: String
        get() = "$baseUrl/stories/{token}/config"
}
