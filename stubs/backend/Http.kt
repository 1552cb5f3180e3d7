// Stand-in replacement of the app's backend, for local runs and tests: request and reply plumbing
// and the route table the endpoint files fill.
package com.app.sugarcosmetics.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/** statusId values, as the app's Constants.ResponseStatus reads them. */
object Status {
    const val FAILED = 0
    const val SUCCESS = 1
    const val OUT_OF_RANGE = 2
}

/** Ends a request with an HTTP status other than 200 (401 for a missing or expired session). */
class ApiException(val status: Int, message: String) : RuntimeException(message)

/** One request as the handlers see it. */
class Call(private val exchange: HttpExchange, val store: Store) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.rawPath
    val query: Map<String, String> = parseQuery(exchange.requestURI.rawQuery)
    val bodyText: String = exchange.requestBody.readBytes().toString(Charsets.UTF_8)

    /** The address the client used for this server; image and page URLs in replies are built on it. */
    val baseUrl: String = "http://" + (exchange.requestHeaders.getFirst("Host")
        ?: (exchange.localAddress.hostString + ":" + exchange.localAddress.port))

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)?.trim()?.takeIf { it.isNotEmpty() && it != "null" }

    /** The JSON body; an empty body reads as JSON null. */
    val json: JsonElement by lazy {
        if (bodyText.isBlank()) JsonNull.INSTANCE
        else try {
            JsonParser.parseString(bodyText)
        } catch (e: Exception) {
            throw ApiException(400, "Malformed JSON body")
        }
    }

    /** The body as an object; an empty body reads as an empty object. */
    fun body(): JsonObject = when {
        json.isJsonObject -> json.asJsonObject
        json.isJsonNull -> JsonObject()
        else -> throw ApiException(400, "A JSON object body is expected")
    }

    fun str(name: String): String? = body().text(name)
    fun long(name: String): Long? = body().text(name)?.toLongOrNull()
    fun int(name: String): Int? = body().text(name)?.toIntOrNull()

    /**
     * The signed-in session named by the Authorization header, or null for a guest. A token that
     * is unknown, dropped or expired ends the request with HTTP 401.
     */
    val session: Session? by lazy { store.sessionFor(header("Authorization")) }

    /**
     * Who the per-user state belongs to: the signed-in customer, else the device id the body (or a
     * device_id header) carries. A body naming a customer without a session is refused with 401.
     */
    fun owner(): String {
        session?.let { return "customer:" + it.customerId }
        val fields = if (json.isJsonObject) json.asJsonObject else JsonObject()
        if ((fields.text("customer_id") ?: header("customer_id")) != null) {
            throw ApiException(401, "Sign in again to continue")
        }
        val device = fields.text("device_id") ?: header("device_id")
            ?: throw ApiException(400, "device_id is required for a guest")
        return "device:$device"
    }
}

/** A reply; JSON replies are sent with image and page paths turned into URLs on the caller's base. */
class Reply(val status: Int, val contentType: String, val bytes: ByteArray? = null, val json: JsonElement? = null) {
    companion object {
        fun json(element: JsonElement, status: Int = 200) = Reply(status, "application/json; charset=utf-8", json = element)
        fun html(text: String, status: Int = 200) = Reply(status, "text/html; charset=utf-8", text.toByteArray(Charsets.UTF_8))
        fun png(bytes: ByteArray) = Reply(200, "image/png", bytes)
    }
}

/** The usual answer: statusId, message, and whatever the caller adds (resbody etc.). */
fun answer(statusId: Int, message: String, fill: JsonObject.() -> Unit = {}): Reply {
    val o = JsonObject()
    o.addProperty("statusId", statusId)
    o.addProperty("message", message)
    o.fill()
    return Reply.json(o)
}

fun success(message: String, fill: JsonObject.() -> Unit = {}) = answer(Status.SUCCESS, message, fill)
fun failed(message: String, fill: JsonObject.() -> Unit = {}) = answer(Status.FAILED, message, fill)
fun outOfRange(message: String, fill: JsonObject.() -> Unit = {}) = answer(Status.OUT_OF_RANGE, message, fill)

typealias Handler = (Call) -> Reply

/**
 * Routes by method and path. API routes live at /<group>/prod/<path>, as the app's ApiClient builds
 * them; plain routes serve the absolute URLs the app names (rewritten to this server).
 */
class Router {
    private val exact = HashMap<String, Handler>()
    private val prefixes = ArrayList<Triple<String, String, Handler>>()

    fun api(method: String, group: String, path: String, handler: Handler) {
        exact["$method /$group/$ENVIRONMENT/$path"] = handler
    }

    /** An API path whose group the app's request class has not fixed: reachable under any group. */
    fun apiAnyGroup(method: String, path: String, handler: Handler) {
        exact["$method /*/$ENVIRONMENT/$path"] = handler
    }

    fun plain(method: String, path: String, handler: Handler) {
        exact["$method $path"] = handler
    }

    fun prefix(method: String, prefix: String, handler: Handler) {
        prefixes.add(Triple(method, prefix, handler))
    }

    fun find(method: String, path: String): Handler? {
        exact["$method $path"]?.let { return it }
        val segments = path.trim('/').split('/')
        if (segments.size >= 3 && segments[1] == ENVIRONMENT) {
            exact["$method /*/$ENVIRONMENT/" + segments.drop(2).joinToString("/")]?.let { return it }
        }
        return prefixes.firstOrNull { it.first == method && path.startsWith(it.second) }?.third
    }

    companion object {
        /** The environment segment ApiClient puts between the group and the path. */
        const val ENVIRONMENT = "prod"
    }
}

fun parseQuery(raw: String?): Map<String, String> {
    if (raw.isNullOrEmpty()) return emptyMap()
    return raw.split('&').filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        val key = if (i < 0) it else it.substring(0, i)
        val value = if (i < 0) "" else it.substring(i + 1)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }
}

/** A member as text: strings and numbers alike; null, JSON null and blank give null. */
fun JsonObject.text(name: String): String? {
    val e = get(name) ?: return null
    if (!e.isJsonPrimitive) return null
    return e.asString.trim().takeIf { it.isNotEmpty() }
}

fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.arr(name: String): JsonArray = get(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject {
    val o = JsonObject()
    for ((k, v) in pairs) o.add(k, toJson(v))
    return o
}

fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Iterable<*> -> JsonArray().also { a -> v.forEach { a.add(toJson(it)) } }
    else -> JsonPrimitive(v.toString())
}
