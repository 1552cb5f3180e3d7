// Stand-in replacement of the app's backend, for local runs and tests: sign-in by phone code, tokens,
// sign-out, the older e-mail sign-in's password reset, and the device records (push token, referral
// link, campaign source).
package com.app.sugarcosmetics.backend

import com.google.gson.JsonObject
import java.util.UUID

object AccountRoutes {

    /** entity.otp.VerifyOTPResponse types (Constants.UserLogin). */
    private const val PREVERIFIED = 1
    private const val MULTIPLE_USERS = 2
    private const val NEW_USER = 3

    fun register(r: Router) {
        r.api("POST", "users", "sendOtp") { sendOtp(it) }
        r.api("POST", "users", "resendOtp") { sendOtp(it) }
        r.api("POST", "users", "verifyOtp") { verifyOtp(it) }
        r.api("POST", "users", "mapUserWithPhoneNo") { mapUser(it, withCode = false) }
        r.api("POST", "users", "mapUserWithPhoneNoV2") { mapUser(it, withCode = true) }
        r.api("POST", "users", "otpUserRegister") { registerUser(it, withCode = false) }
        r.api("POST", "users", "otpUserRegisterV2") { registerUser(it, withCode = true) }
        r.api("POST", "users", "logout") { logout(it) }
        r.api("POST", "users", "forgotpassword") { forgotPassword(it) }
        r.api("POST", "token", "generateRefreshToken") { refreshToken(it) }
        r.api("POST", "push-notifications", "registerPNToken") { registerPushToken(it) }
        r.api("POST", "referrals", "referralMapping") { referralMapping(it) }
        r.api("POST", "mobile-analytics-api", "utmSource") { utmSource(it) }
    }

    private fun sendOtp(call: Call): Reply {
        val phone = Store.normalizePhone(call.str("phone_no")) ?: return failed("Enter a valid 10 digit mobile number")
        val t = call.store.sendOtp(phone, call.str("device_id"))
        return success("OTP sent to $phone") {
            add("resbody", jsonOf("transactionId" to t.id))
        }
    }

    /**
     * Checks a code against the transaction it was sent with; a null code asks for a transaction
     * already verified. A code sent to one number is refused for another.
     */
    private fun checkCode(call: Call, phone: String, code: String?): Pair<OtpTransaction?, String?> {
        val t = call.store.otp(call.str("transactionId")) ?: return null to "The code has expired or was used, request a new one"
        if (t.phone != phone) return null to "This code was not sent to $phone"
        if (code == null) return if (t.verified) t to null else null to "Verify the OTP first"
        if (t.attempts >= call.store.config.otpAttempts) return null to "Too many attempts, request a new code"
        t.attempts++
        if (code != t.code) return null to "Incorrect OTP"
        t.verified = true
        return t to null
    }

    private fun verifyOtp(call: Call): Reply {
        val phone = Store.normalizePhone(call.str("phone_no")) ?: return failed("Enter a valid 10 digit mobile number")
        val (t, error) = checkCode(call, phone, call.str("otp") ?: return failed("Enter the OTP"))
        if (t == null) return failed(error!!)
        val store = call.store
        val accounts = store.customersWithPhone(phone)
        return when (accounts.size) {
            0 -> success("OTP verified") {
                addProperty("type", NEW_USER)
                add("resbody", jsonOf("phone" to phone, "transactionId" to t.id))
            }
            1 -> {
                val c = accounts[0]
                call.int("whatsappOpt")?.let { c.whatsappOpt = it }
                val s = store.issueSession(c, call.str("device_id") ?: t.deviceId)
                store.spendOtp(t)
                success("Signed in") {
                    addProperty("type", PREVERIFIED)
                    add("resbody", jsonOf(
                        "id" to c.id, "first_name" to c.firstName, "last_name" to c.lastName, "email" to c.email,
                        "phone" to c.phone, "token" to s.accessToken, "refresh_token" to s.refreshToken, "transactionId" to t.id
                    ))
                }
            }
            else -> success("Choose your account") {
                addProperty("type", MULTIPLE_USERS)
                add("resbody", jsonOf(
                    "phone" to phone, "transactionId" to t.id,
                    "customerData" to accounts.map { jsonOf("id" to it.id.toString(), "email" to it.email) }
                ))
            }
        }
    }

    /** Signs in one of the accounts on a verified phone (the account chooser). */
    private fun mapUser(call: Call, withCode: Boolean): Reply {
        val phone = Store.normalizePhone(call.str("phone_no")) ?: return failed("Enter a valid 10 digit mobile number")
        val (t, error) = checkCode(call, phone, if (withCode) call.str("otp") else null)
        if (t == null) return failed(error!!)
        val customerId = call.long("customer_id") ?: return failed("Select an account")
        val c = call.store.customers[customerId]?.takeIf { it.phone == phone } ?: return failed("This account is not linked to $phone")
        call.int("whatsappOpt")?.let { c.whatsappOpt = it }
        val s = call.store.issueSession(c, call.str("device_id") ?: t.deviceId)
        call.store.spendOtp(t)
        return success("Signed in") { add("resbody", userData(call.store, c, s)) }
    }

    /** Creates an account for a verified phone and signs it in. */
    private fun registerUser(call: Call, withCode: Boolean): Reply {
        val phone = Store.normalizePhone(call.str("phone_no")) ?: return failed("Enter a valid 10 digit mobile number")
        val (t, error) = checkCode(call, phone, if (withCode) call.str("otp") else null)
        if (t == null) return failed(error!!)
        val first = call.str("first_name") ?: return failed("First name is required")
        val email = call.str("email")?.takeIf { it.matches(Regex("^(.+)@(.+)$")) } ?: return failed("Enter a valid email address")
        val store = call.store
        if (store.customers.values.any { it.email.equals(email, ignoreCase = true) }) {
            return failed("An account with $email already exists")
        }
        val c = store.createCustomer(first, call.str("last_name"), email, phone)
        c.whatsappOpt = call.int("whatsappOpt")
        call.str("GUID")?.let { guid -> if (store.referralMappings.containsKey(guid)) c.referralGuid = guid }
        // A referral link whose data names a customer's referral code credits that customer.
        val linkData = c.referralGuid?.let { store.referralMappings[it]?.obj("data") }
        val code = linkData?.let { it.text("referralCode") ?: it.text("referral_code") ?: it.text("code") }
        c.referredBy = store.referralCodes.entries.firstOrNull { it.value.equals(code, ignoreCase = true) }?.key
        val s = store.issueSession(c, call.str("device_id") ?: t.deviceId)
        store.spendOtp(t)
        return success("Account created") { add("resbody", userData(store, c, s)) }
    }

    /** entity.login.UserData */
    private fun userData(store: Store, c: Customer, s: Session): JsonObject = jsonOf(
        "id" to c.id, "first_name" to c.firstName, "last_name" to c.lastName, "email" to c.email, "phone" to c.phone,
        "accepts_marketing" to (c.whatsappOpt == 1), "accepts_marketing_updated_at" to c.createdAt,
        "addresses" to emptyList<Any>(), "created_at" to c.createdAt, "updated_at" to store.now(), "currency" to "INR",
        "orders_count" to 0, "state" to "enabled", "tags" to "", "tax_exempt" to false, "total_spent" to "0.00",
        "verified_email" to true, "token" to s.accessToken, "refresh_token" to s.refreshToken
    )

    /** Drops the session the tokens name; an expired access token still signs out. */
    private fun logout(call: Call): Reply {
        val tokens = listOf(call.header("Authorization")?.removePrefix("Bearer ")?.trim(), call.str("token"), call.str("refresh_token"))
        if (tokens.all { it == null || it == "null" }) return failed("No session to sign out of")
        val dropped = call.store.dropSessions(tokens)
        return success(if (dropped > 0) "Logged out" else "Already logged out")
    }

    /** The older e-mail sign-in's reset: answers whether an account has the e-mail a link would go to. */
    private fun forgotPassword(call: Call): Reply {
        val email = call.str("email") ?: return failed("Enter your email address")
        if (call.store.customers.values.none { it.email.equals(email, ignoreCase = true) }) return failed("No account has the email $email")
        return success("A link to reset your password has been sent to $email")
    }

    private fun refreshToken(call: Call): Reply {
        // An expired session gets no tokens: the app then reruns its request, meets a second
        // 401 and signs out (SugarNonBlockingUiNetworkObserver).
        val s = call.store.refresh(call.long("customer_id"), call.str("refresh_token"))
            ?: return success("Session expired, sign in again")
        return success("Token refreshed") {
            add("resbody", jsonOf("customer_id" to s.customerId.toString(), "token" to s.accessToken, "refresh_token" to s.refreshToken))
        }
    }

    private fun registerPushToken(call: Call): Reply {
        val device = call.str("device_id") ?: return failed("device_id is required")
        val pnToken = call.str("pn_token") ?: return failed("pn_token is required")
        val customer = call.session?.customerId
        call.store.pushTokens[device] = jsonOf(
            "device_id" to device, "pn_token" to pnToken, "os" to call.int("os"), "customer_id" to customer, "updated_at" to call.store.now()
        )
        return success("Token registered") { addProperty("resbody", "registered") }
    }

    /**
     * Keeps a referral link's data for a device and names it by a GUID, which the sign-up later
     * sends back to credit the referrer. The app's request carries only the device id; link data
     * naming a referral code, when sent, is kept with it.
     */
    private fun referralMapping(call: Call): Reply {
        val body = call.body()
        val device = body.text("deviceId") ?: body.text("device_id") ?: return failed("deviceId is required")
        val data = body.deepCopy().also { it.remove("deviceId"); it.remove("device_id"); it.remove("customer_id") }
        val store = call.store
        val guid = store.referralMappings.entries.firstOrNull { (_, m) -> m.text("deviceId") == device && m.obj("data") == data }?.key
            ?: UUID.randomUUID().toString().also {
                store.referralMappings[it] = jsonOf("GUID" to it, "deviceId" to device, "data" to data, "created_at" to store.now())
            }
        return success("Referral mapped") { add("resbody", jsonOf("GUID" to guid)) }
    }

    /** Records the campaign a session came from (entity.branch_api.BranchResponse). */
    private fun utmSource(call: Call): Reply {
        val store = call.store
        val customer = call.str("customer_id")
        val device = call.str("device_id")
        if (customer == null && device == null) return failed("customer_id or device_id is required")
        if (call.str("utm_source") == null && call.str("url") == null) return failed("utm_source or url is required")
        val url = call.str("url")
        val fromUrl = url?.substringAfter('?', "")?.let { parseQuery(it) } ?: emptyMap()
        val now = store.now()
        val record = jsonOf(
            "id" to store.utmRecords.size + 1, "customer_id" to customer, "device_id" to device, "url" to url,
            "utm_source" to (call.str("utm_source") ?: fromUrl["utm_source"]),
            "utm_medium" to (call.str("utm_medium") ?: fromUrl["utm_medium"]),
            "utm_campaign" to (call.str("utm_campaign") ?: fromUrl["utm_campaign"]),
            "utm_content" to fromUrl["utm_content"], "utm_term" to fromUrl["utm_term"],
            "created_at" to now, "updated_at" to now
        )
        store.utmRecords.add(record)
        return success("UTM source saved") {
            add("data", jsonOf("UTMSource" to record))
            add("error", toJson(emptyList<Any>()))
        }
    }
}
