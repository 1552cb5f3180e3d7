// Stand-in replacement of the app's backend, for local runs and tests: one HTTP server (the JDK's
// com.sun.net.httpserver) that serves every endpoint from the route table over in-memory state.
// Run: mvn -B -o test-compile exec:exec@backend [-Dbackend.port=8787]; point the app at it with
// -Dapi.base.url=<the base URL it prints>. Tests: Backend.start(0), backend.baseUrl(), backend.stop().
package com.app.sugarcosmetics.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Backend private constructor(port: Int, config: BackendConfig) {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    val store = Store(Catalogue.load(), config) { log(it) }
    private val router = Router().also { r ->
        AccountRoutes.register(r)
        AccountExtraRoutes.register(r)
        ShopRoutes.register(r)
        CartRoutes.register(r)
        ContentRoutes.register(r)
        ReviewRoutes.register(r)
        ProductRoutes.register(r)
        CatalogRoutes.register(r)
        CheckoutRoutes.register(r)
        HomeRoutes.register(r)
    }
    private val executor: ExecutorService = Executors.newCachedThreadPool { Thread(it, "backend").apply { isDaemon = true } }
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { handle(it) }
        executor = this@Backend.executor
        start()
    }

    val port: Int get() = server.address.port

    fun baseUrl(): String = "http://" + server.address.hostString + ":" + port

    /** The last sign-in code sent to a phone (any form of the number), as the SMS would have carried it. */
    fun lastOtp(phone: String): String? = synchronized(store) { store.smsOutbox[Store.normalizePhone(phone)] }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        var status = 500
        try {
            val reply = try {
                val call = Call(exchange, store)
                val handler = router.find(call.method, call.path) ?: throw ApiException(404, "No such endpoint: ${call.method} ${call.path}")
                // One request at a time touches the state.
                val r = synchronized(store) { handler(call) }
                if (r.json != null) Reply(r.status, r.contentType, gson.toJson(withUrls(r.json, call.baseUrl)).toByteArray(Charsets.UTF_8)) else r
            } catch (e: ApiException) {
                Reply(e.status, "application/json; charset=utf-8", gson.toJson(jsonOf("statusId" to Status.FAILED, "message" to e.message)).toByteArray(Charsets.UTF_8))
            }
            status = reply.status
            val bytes = reply.bytes ?: ByteArray(0)
            exchange.responseHeaders.add("Content-Type", reply.contentType)
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } catch (e: Exception) {
            log("error in ${exchange.requestMethod} ${exchange.requestURI}: $e")
            e.printStackTrace()
            try {
                exchange.sendResponseHeaders(500, -1)
            } catch (ignored: Exception) {
            }
        } finally {
            exchange.close()
            log("${exchange.requestMethod} ${exchange.requestURI} -> $status")
        }
    }

    /** Paths of this server's images and pages in data files become URLs on the address the client used. */
    private fun withUrls(e: JsonElement, base: String): JsonElement = when {
        e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, withUrls(v, base)) } }
        e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(withUrls(it, base)) } }
        e.isJsonPrimitive && e.asJsonPrimitive.isString && LOCAL_PATHS.any { e.asString.startsWith(it) } -> JsonPrimitive(base + e.asString)
        else -> e
    }

    companion object {
        private val LOCAL_PATHS = listOf("/images/", "/pages/")

        fun log(message: String) = println("[backend] $message")

        /** Starts a backend on the port (0 picks a free one) in this JVM. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, config: BackendConfig = BackendConfig.fromSystemProperties()): Backend = Backend(port, config)

        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("java.awt.headless", "true")
            val port = args.firstOrNull()?.toIntOrNull() ?: System.getProperty("backend.port")?.toIntOrNull() ?: 8787
            val backend = start(port)
            log("serving on ${backend.baseUrl()} (start the app with -Dapi.base.url=${backend.baseUrl()})")
            Thread.currentThread().join()
        }
    }
}
