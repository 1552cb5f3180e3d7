package com.app.sugarcosmetics.api

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.repository.BaseRequest
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private var scheme = "https://"

    private var host = "api.store.example"

    /**
     * Fixed to "prod"; it is used twice in each repository URL, once as the host prefix and once
     * as a path segment after the endpoint.
     */
    val environment = ServerEnvironment.prod.toString()
    private var client: OkHttpClient? = null

    /**
     * The JVM property api.base.url (for example http://127.0.0.1:8787) points every service at
     * another server, such as the local replacement of the backend; without it the default host
     * stands. A plain-http server needs the cleartext connection spec as well.
     */
    val baseUrlSetting: String? = System.getProperty("api.base.url")
    /**
     * Declared above the init block because object initializers run in source order, so this list
     * must exist before the client is built from it.
     */
    private val connectionSpecs = if (baseUrlSetting == null) listOf(ConnectionSpec.COMPATIBLE_TLS)
        else listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT)

    private fun serverUrl(): String = baseUrlSetting ?: (scheme + environment + "." + host)

    enum class ServerEnvironment {
        dev,
        prod,
        qa
    }

    init {
        scheme = "https://"
        host = "api.store.example"
        if ("release" == Constants.BUILD_TYPE.RELEASE) {
            // Stamps every outgoing request with the os_type header and a fixed version of "61"
            // before passing it down the chain.
            val interceptor: Interceptor = Interceptor { chain ->
                val request = chain.request().newBuilder()
                    .addHeader("os_type", Constants.OS.android.toString())
                    .addHeader("version", 61.toString()).build()
                chain.proceed(request)
            }

            // Connecting and writing give up after 10 seconds, and reading after 30.
            client = OkHttpClient.Builder()
                .connectionSpecs(connectionSpecs)
                .addInterceptor(interceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        } else if ("release" == Constants.BUILD_TYPE.DEBUG) {
            /** Log the response body during development  */
            val logging = HttpLoggingInterceptor(
                HttpLoggingInterceptor.Logger { message -> println("Message : $message") })
            logging.level = HttpLoggingInterceptor.Level.BODY
            val interceptor: Interceptor = Interceptor { chain ->
                val request = chain.request().newBuilder()
                    .addHeader("os_type", Constants.OS.android.toString())
                    .addHeader("version", 61.toString()).build()
                chain.proceed(request)
            }
            // Logging is added after the header interceptor, so the requests it prints already
            // carry os_type and version.
            client = OkHttpClient.Builder()
                .connectionSpecs(connectionSpecs)
                .addInterceptor(interceptor)
                .addInterceptor(logging)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }
    }

    fun <T> createService(networkRepository: BaseRequest<*, *>, service: Class<T>): T {
        val endPoint = networkRepository.endpoint
        // A repository that leaves endpoint null cannot form a URL, so the call fails before any
        // Retrofit setup.
        if (endPoint == null) {
            throw Exception("Please override resource path method and provide non null resource path")
        }
        val baseURL = serverUrl() + "/" + endPoint + "/" + environment + "/"
        // Lenient parsing lets Gson accept loosely formed JSON, such as unquoted names, instead of
        // throwing.
        val gson = GsonBuilder()
            .setLenient()
            .create()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseURL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return retrofit.create(service)
    }

    fun <T> createPlainService(networkRepository: BaseRequest<*, *>, service: Class<T>): T {
        val endPoint = networkRepository.endpoint
        if (endPoint == null) {
            throw Exception("Please override resource path method and provide non null resource path")
        }
        val baseURL = serverUrl() + "/" + endPoint + "/" + environment + "/"
        // Unlike createService, this Gson writes null fields into request bodies as explicit nulls
        // rather than dropping them, and it does not turn on lenient parsing.
        val gson = GsonBuilder()
            .serializeNulls()
            .create()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseURL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return retrofit.create(service)
    }

    fun <T> createServiceForUrl(baseUrl: String, service: Class<T>): T {
        // The caller supplies the whole base URL, so no endpoint or environment segment is added,
        // and Gson runs with its defaults.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(service)
    }
}
