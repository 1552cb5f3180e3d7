// Stand-in replacement of the app's backend, for local runs and tests: the state it keeps in memory
// (customers, sign-in codes, sessions, carts, stock, device records), over the catalogue's data.
package com.app.sugarcosmetics.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.security.SecureRandom
import java.time.Instant

/** Lifetimes in seconds; each can be set with a system property of the same name (backend.*). */
class BackendConfig(
    val accessTokenSeconds: Long = 3600,
    val refreshTokenSeconds: Long = 30L * 24 * 3600,
    val otpSeconds: Long = 300,
    val otpAttempts: Int = 5
) {
    companion object {
        fun fromSystemProperties() = BackendConfig(
            accessTokenSeconds = System.getProperty("backend.accessTokenSeconds")?.toLongOrNull() ?: 3600,
            refreshTokenSeconds = System.getProperty("backend.refreshTokenSeconds")?.toLongOrNull() ?: 30L * 24 * 3600,
            otpSeconds = System.getProperty("backend.otpSeconds")?.toLongOrNull() ?: 300,
            otpAttempts = System.getProperty("backend.otpAttempts")?.toIntOrNull() ?: 5
        )
    }
}

class Customer(
    val id: Long,
    var firstName: String?,
    var lastName: String?,
    var email: String?,
    val phone: String,
    val createdAt: String,
    var whatsappOpt: Int? = null,
    /** The referral GUID the customer signed up with, if any. */
    var referralGuid: String? = null,
    /** The customer whose referral brought this one in, if known. */
    var referredBy: Long? = null
)

/** One code sent by "SMS": verifying it lets the phone sign in, pick an account or register. */
class OtpTransaction(val id: String, val phone: String, val code: String, val expiresAt: Long, val deviceId: String?) {
    var attempts = 0
    var verified = false
}

class Session(val customerId: Long, val accessToken: String, val refreshToken: String, val accessExpiresAt: Long, val refreshExpiresAt: Long)

/** A cart line: one variant with the options chosen for it (kit picks, gift card recipient). */
class CartLine(val productId: Long, val variantId: Long, val sugarType: Int, var quantity: Int, val isGwp: Int, val options: JsonElement?) {
    val key: String get() = "$variantId|$isGwp|" + (options?.toString() ?: "")
}

class Store(val catalogue: Catalogue, val config: BackendConfig, private val log: (String) -> Unit) {
    private val random = SecureRandom()

    val customers = LinkedHashMap<Long, Customer>()
    private var nextCustomerId = 7000000001L
    private val otps = HashMap<String, OtpTransaction>()
    private val sessionsByAccess = HashMap<String, Session>()
    private val sessionsByRefresh = HashMap<String, Session>()
    /** Tokens replaced by a refresh: the new session, and until when the old tokens still name it. */
    private val replaced = HashMap<String, Pair<Session, Long>>()
    /** The last code each phone was sent, as the SMS gateway would have delivered it. */
    val smsOutbox = LinkedHashMap<String, String>()

    /** Carts by owner ("customer:<id>" or "device:<id>"). */
    val carts = HashMap<String, MutableList<CartLine>>()
    /** Units in stock by variant id; starts from the catalogue. */
    val stock = HashMap<Long, Int>()
    /** The coupon code applied to each owner's cart. */
    val appliedCoupons = HashMap<String, String>()

    val pushTokens = LinkedHashMap<String, JsonObject>()
    val utmRecords = ArrayList<JsonObject>()
    val referralMappings = LinkedHashMap<String, JsonObject>()
    val storyEvents = ArrayList<JsonObject>()
    /** Product reviews (ReviewRoutes), starting from the catalogue's, and the photos customers uploaded with theirs. */
    val reviews: MutableList<JsonObject> = catalogue.reviews.mapTo(ArrayList()) { it.deepCopy() }
    val reviewPhotos = HashMap<String, ByteArray>()
    /** Back-in-stock requests: (e-mail, variant id). */
    val stockAlerts = LinkedHashSet<Pair<String, Long>>()

    /**
     * Orders in the shape the app reads (entity.orders.Resbody) plus "customer_id" and
     * "created_at", oldest first; seeded from data/orders.json (AccountExtraRoutes.kt builds them).
     */
    val orders = ArrayList<JsonObject>()
    /** Per customer: referral code, UPI ID for cashback, chat restore id. */
    val referralCodes = HashMap<Long, String>()
    val upiIds = HashMap<Long, String>()
    val chatRestoreIds = HashMap<Long, String>()

    /** Checkout (CheckoutRoutes): saved addresses and cards by customer id, drafts waiting for payment, placed orders. */
    val addresses = HashMap<Long, MutableList<JsonObject>>()
    val savedCards = HashMap<Long, MutableList<JsonObject>>()
    val draftOrders = HashMap<String, JsonObject>()
    var nextAddressId = 9000000001L
    var nextOrderId = 5000000001L
    var nextTransactionId = 80000001L
    /** Key the payment gateways sign their results with. */
    val paymentSecret: String by lazy { token() }

    init {
        for (u in catalogue.users) {
            val c = Customer(
                u.text("id")!!.toLong(), u.text("first_name"), u.text("last_name"), u.text("email"),
                normalizePhone(u.text("phone"))!!, u.text("created_at") ?: now(), referredBy = u.text("referred_by")?.toLong()
            )
            customers[c.id] = c
            nextCustomerId = maxOf(nextCustomerId, c.id + 1)
        }
        for ((id, v) in catalogue.variants) stock[id] = v.second.text("inventory_quantity")?.toDoubleOrNull()?.toInt() ?: 0
        for (seed in catalogue.orders) orders.add(seedOrder(seed))
    }

    fun nowMillis() = System.currentTimeMillis()
    fun now(): String = Instant.ofEpochMilli(nowMillis()).toString()

    fun token(bytes: Int = 24): String {
        val b = ByteArray(bytes)
        random.nextBytes(b)
        return b.joinToString("") { "%02x".format(it) }
    }

    // ---- customers and sign-in codes ----

    fun customersWithPhone(phone: String) = customers.values.filter { it.phone == phone }

    fun createCustomer(firstName: String?, lastName: String?, email: String?, phone: String): Customer {
        val c = Customer(nextCustomerId++, firstName, lastName, email, phone, now())
        customers[c.id] = c
        return c
    }

    /** Makes a random six-digit code for the phone and "sends" it: the server log stands in for the SMS. */
    fun sendOtp(phone: String, deviceId: String?): OtpTransaction {
        val code = "%06d".format(random.nextInt(1000000))
        val t = OtpTransaction(token(12), phone, code, nowMillis() + config.otpSeconds * 1000, deviceId)
        otps[t.id] = t
        smsOutbox[phone] = code
        log("SMS to $phone: your sign-in code is $code (transaction ${t.id})")
        return t
    }

    fun otp(transactionId: String?): OtpTransaction? = transactionId?.let { otps[it] }?.takeIf { it.expiresAt > nowMillis() }

    /** Once signed in or registered, the code's transaction is spent. */
    fun spendOtp(t: OtpTransaction) {
        otps.remove(t.id)
    }

    // ---- sessions ----

    fun issueSession(customer: Customer, deviceId: String?): Session {
        val now = nowMillis()
        val s = Session(customer.id, token(), token(), now + config.accessTokenSeconds * 1000, now + config.refreshTokenSeconds * 1000)
        sessionsByAccess[s.accessToken] = s
        sessionsByRefresh[s.refreshToken] = s
        // What the device put in its bag as a guest goes with it into the account.
        if (deviceId != null) mergeCart("device:$deviceId", "customer:${customer.id}")
        return s
    }

    fun sessionFor(authorization: String?): Session? {
        val token = authorization?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() && it != "null" } ?: return null
        val s = sessionsByAccess[token] ?: throw ApiException(401, "Session not found, sign in again")
        if (s.accessExpiresAt <= nowMillis()) throw ApiException(401, "Access token expired")
        return s
    }

    /**
     * New tokens for a session whose refresh token is still valid. The session is named by its
     * refresh token, or by its access token (as the app sends it) even when that has expired; an
     * access token still valid keeps its tokens. Tokens replaced in the last minute still name
     * their successor, so requests refreshing at the same time all end with the same tokens.
     */
    fun refresh(customerId: Long?, token: String?): Session? {
        if (token == null) return null
        val now = nowMillis()
        val successor = replaced[token]?.takeIf { it.second > now }?.first?.takeIf { sessionsByAccess.containsKey(it.accessToken) }
        val old = sessionsByRefresh[token] ?: sessionsByAccess[token] ?: successor ?: return null
        if (customerId != null && customerId != old.customerId) return null
        if (old.refreshExpiresAt <= now) {
            drop(old)
            return null
        }
        if (successor != null || (sessionsByAccess[token] != null && old.accessExpiresAt > now)) return old
        drop(old)
        val s = Session(old.customerId, token(), token(), now + config.accessTokenSeconds * 1000, now + config.refreshTokenSeconds * 1000)
        sessionsByAccess[s.accessToken] = s
        sessionsByRefresh[s.refreshToken] = s
        replaced.entries.removeIf { it.value.second <= now }
        replaced[old.accessToken] = s to now + 60_000
        replaced[old.refreshToken] = s to now + 60_000
        return s
    }

    /** Drops every session named by one of the tokens; returns how many. */
    fun dropSessions(tokens: List<String?>): Int {
        val found = tokens.filterNotNull().mapNotNull { sessionsByAccess[it] ?: sessionsByRefresh[it] }.toSet()
        found.forEach { drop(it) }
        return found.size
    }

    private fun drop(s: Session) {
        sessionsByAccess.remove(s.accessToken)
        sessionsByRefresh.remove(s.refreshToken)
    }

    // ---- carts ----

    fun cart(owner: String): MutableList<CartLine> = carts.getOrPut(owner) { ArrayList() }

    fun bagQuantity(owner: String): Int = carts[owner]?.sumOf { it.quantity } ?: 0

    private fun mergeCart(from: String, to: String) {
        val lines = carts.remove(from) ?: return
        val target = cart(to)
        for (line in lines) {
            val same = target.firstOrNull { it.key == line.key }
            if (same != null) same.quantity += line.quantity else target.add(line)
        }
    }

    companion object {
        /** "+91 90000 00001", "9000000001" and "919000000001" all become "+919000000001"; anything else is null. */
        fun normalizePhone(raw: String?): String? {
            val digits = raw?.filter { it.isDigit() } ?: return null
            return when {
                digits.length == 10 -> "+91$digits"
                digits.length == 12 && digits.startsWith("91") -> "+$digits"
                else -> null
            }
        }
    }
}
