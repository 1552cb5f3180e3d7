// Stand-in for Firebase Remote Config (not served here): only the members the app calls.
// Values come from the app's backend: GET <api.base.url>/remote-config answers a flat JSON object
// of key -> string value. A fetch runs on a background thread and completes on the main thread;
// with no api.base.url set, or on any error, it fails. Fetched values are seen after activation.
package com.google.firebase.remoteconfig

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class FirebaseRemoteConfig private constructor() {

    // Touched on the main thread only.
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var defaults: Map<String, String> = emptyMap()
    private var active: Map<String, String> = emptyMap()
    private var fetched: Map<String, String>? = null
    private var lastFetchMillis = 0L

    val info: FirebaseRemoteConfigInfo
        get() = FirebaseRemoteConfigInfo(settings)

    fun setConfigSettings(settings: FirebaseRemoteConfigSettings) {
        this.settings = settings
    }

    fun setDefaults(defaults: Map<String, Any?>) {
        this.defaults = defaults.filterValues { it != null }.mapValues { it.value.toString() }
    }

    /**
     * Values fetched less than cacheExpirationSeconds ago are kept: the task then succeeds
     * without asking the backend again.
     */
    fun fetch(cacheExpirationSeconds: Long): Task<Void> {
        if (lastFetchMillis > 0 && System.currentTimeMillis() - lastFetchMillis < cacheExpirationSeconds * 1000) {
            return Tasks.forResult(null)
        }
        val source = TaskCompletionSource<Void>()
        val main = Handler(Looper.getMainLooper())
        Thread({
            try {
                val values = download()
                main.post {
                    fetched = values
                    lastFetchMillis = System.currentTimeMillis()
                    source.setResult(null)
                }
            } catch (e: Exception) {
                main.post { source.setException(e) }
            }
        }, "remote-config-fetch").start()
        return source.task
    }

    private fun download(): Map<String, String> {
        val base = System.getProperty("api.base.url")
            ?: throw IOException("api.base.url is not set: no remote config to fetch")
        val connection = URL(base.trimEnd('/') + "/remote-config").openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("remote config: HTTP ${connection.responseCode}")
            }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            return Gson().fromJson<Map<String, String>>(body, object : TypeToken<Map<String, String>>() {}.type)
                ?: throw IOException("remote config: empty answer")
        } finally {
            connection.disconnect()
        }
    }

    /** False when there is nothing fetched that is not active yet. */
    fun activateFetched(): Boolean {
        val values = fetched ?: return false
        active = values
        fetched = null
        return true
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(active[key] ?: defaults[key])

    fun getString(key: String): String = getValue(key).asString()

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
