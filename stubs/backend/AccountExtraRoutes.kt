// Stand-in replacement of the app's backend, for local runs and tests: the customer's orders (list,
// status check, cancel reasons, cancel, the order status and returns pages, an order's detail file),
// the referral code, referral rewards and the UPI ID for cashback, loyalty rewards, and the support
// chat's restore id.
package com.app.sugarcosmetics.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

object AccountExtraRoutes {

    /** Constants.OrderStatus / ShippingOrderStatus values of orders/checkOrderStatus. */
    private const val PROCESSING = "PROCESSING"
    private const val COMPLETE = "COMPLETE"
    private const val CANCEL = "CANCEL"
    private const val GIFT_CARD = "GIFT_CARD"
    private const val NOT_CREATED = "NOT_CREATED"

    /** Constants.ReferralStatus */
    private const val ORDER_NOT_PLACED = 1
    private const val ACTIVE = 2

    private val VPA = Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+")
    private val DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH).withZone(ZoneOffset.UTC)

    fun register(r: Router) {
        r.api("GET", "orders", "getOrderV3") { orders(it) }
        r.api("POST", "orders", "checkOrderStatus") { orderStatus(it) }
        r.api("GET", "orders", "getOrderCancelReasons") { cancelReasons(it) }
        r.api("POST", "orders", "cancelOrder") { cancelOrder(it) }
        r.plain("GET", "/pages/my-order") { orderPage(it) }
        r.plain("GET", "/pages/returns") { returnsPage(it) }
        r.prefix("GET", "/storage/") { orderFile(it) }
        r.api("POST", "referrals", "getReferralCode") { referralCode(it) }
        r.api("POST", "referrals", "fetchReferrals") { referrals(it) }
        r.api("POST", "referrals", "updateUPI") { updateUpi(it) }
        r.api("POST", "loyalty", "getLoyaltyDetails") { loyalty(it) }
        r.api("POST", "freshchat", "getRestoreId") { restoreId(it) }
        r.api("POST", "freshchat", "registerRestoreId") { registerRestoreId(it) }
    }

    private fun signedIn(call: Call): Session = call.session ?: throw ApiException(401, "Sign in to continue")

    private fun ordersOf(store: Store, customerId: Long) = store.orders.filter { it.text("customer_id")?.toLong() == customerId }

    private fun orderOf(store: Store, customerId: Long, orderId: Long?) =
        ordersOf(store, customerId).firstOrNull { it.text("id")?.toLong() == orderId || it.text("order_number")?.toLong() == orderId }

    // ---- orders ----

    /** orders/getOrderV3?customer_id&offset&limit: the signed-in customer's orders, newest first, one page. */
    private fun orders(call: Call): Reply {
        val session = signedIn(call)
        val customerId = call.query["customer_id"]?.toLongOrNull() ?: return failed("customer_id is required")
        if (customerId != session.customerId) throw ApiException(401, "These orders belong to another account")
        val offset = call.query["offset"]?.toIntOrNull() ?: 0
        val limit = call.query["limit"]?.toIntOrNull() ?: 20
        if (offset < 0 || limit <= 0) return failed("offset and limit must be positive")
        val page = ordersOf(call.store, customerId).sortedByDescending { it.text("created_at") }.drop(offset).take(limit)
        return success(if (page.isEmpty() && offset == 0) "You have not placed any orders yet" else "Orders") {
            add("resbody", toJson(page.map { viewOf(call.store, it) }))
        }
    }

    /** orders/checkOrderStatus: whether the order can still be cancelled, with the message the app shows. */
    private fun orderStatus(call: Call): Reply {
        val session = signedIn(call)
        val order = orderOf(call.store, session.customerId, call.long("order_id")) ?: return failed("Order not found")
        val number = order.text("order_number")
        val (status, packages, message) = when {
            statusOf(order) == CANCELLED -> Triple(CANCEL, NOT_CREATED, "Order #$number is already cancelled.")
            order.arr("fulfillments").size() > 0 -> Triple(COMPLETE, order.arr("fulfillments").last().asJsonObject.text("shipment_status"),
                "Order #$number has been shipped and can no longer be cancelled. Contact support for a return once it is delivered.")
            hasGiftCard(order) -> Triple(PROCESSING, GIFT_CARD, "Order #$number contains a gift card, which cannot be cancelled.")
            else -> Triple(PROCESSING, NOT_CREATED, "Do you want to cancel order #$number of Rs. ${money(order.text("total_price")!!.toDouble())}?")
        }
        return success("Order status") {
            add("resbody", jsonOf(
                "orderId" to order.text("id")!!.toLong(), "customerId" to session.customerId, "orderStatus" to status,
                "shippingPackagesStatus" to packages, "cod" to isCod(order), "giftCard" to hasGiftCard(order),
                "orderCreatedDate" to order.text("created_at"), "orderTotalPrice" to order.text("total_price")!!.toDouble(),
                "message" to message, "successful" to (status == PROCESSING && packages != GIFT_CARD)
            ))
        }
    }

    private fun cancelReasons(call: Call): Reply =
        success("Cancel reasons") { add("resbody", call.store.catalogue.settings.arr("order_cancel_reasons")) }

    /** orders/cancelOrder {order_id, cancellationReason}: cancels an order not yet shipped and puts its items back in stock. */
    private fun cancelOrder(call: Call): Reply {
        val session = signedIn(call)
        val store = call.store
        val order = orderOf(store, session.customerId, call.long("order_id")) ?: return failed("Order not found")
        val reason = call.str("cancellationReason") ?: return failed("Select a reason to cancel")
        val reasons = store.catalogue.settings.arr("order_cancel_reasons").map { it.asJsonObject.text("cancellationReason") }
        if (reason !in reasons) return failed("Select one of the listed reasons")
        if (!cancellable(order)) return failed(cancelMessage(order))
        order.addProperty("order_status", CANCELLED)
        order.addProperty("cancelled_at", store.now())
        order.addProperty("updated_at", store.now())
        order.addProperty("cancellationReason", reason)
        for (item in order.arr("line_items").map { it.asJsonObject }) {
            val variant = item.text("variant_id")?.toLong() ?: continue
            store.stock[variant] = (store.stock[variant] ?: 0) + (item.text("quantity")?.toInt() ?: 0)
        }
        val number = order.text("order_number")
        return success(
            if (isCod(order)) "Order #$number has been cancelled."
            else "Order #$number has been cancelled. Rs. ${money(order.text("total_price")!!.toDouble())} will be refunded to your original payment method in 5-7 working days."
        )
    }

    /** The order detail file the older order screen reads: /storage/<folder>/<order id>v4.json. */
    private fun orderFile(call: Call): Reply {
        val id = call.path.substringAfterLast('/').removeSuffix("v4.json").toLongOrNull()
        val order = call.store.orders.firstOrNull { it.text("id")?.toLong() == id } ?: throw ApiException(404, "No such file")
        return success("Order detail") { add("resbody", viewOf(call.store, order)) }
    }

    /** The order status page the app opens for orders past confirmation (order_id = order number). */
    private fun orderPage(call: Call): Reply {
        val number = call.query["order_id"]?.toLongOrNull()
        val order = call.store.orders.firstOrNull { it.text("order_number")?.toLong() == number }
            ?: return Reply.html(page("Order not found", "<h1>Order not found</h1><p>No order has the number ${call.query["order_id"] ?: ""}.</p>"), 404)
        val view = viewOf(call.store, order)
        val steps = view.obj("s_status")!!.arr("history").joinToString("") {
            val step = it.asJsonObject
            "<li class=\"" + (if (step.text("isCompleted") == "1") "done" else "pending") + "\">" + step.text("status") + "</li>"
        }
        val awb = order.arr("fulfillments").lastOrNull()?.asJsonObject?.text("tracking_number")
        return Reply.html(page("Order #${order.text("order_number")}",
            "<h1>Order #${order.text("order_number")}</h1><p>Status: ${view.obj("s_status")!!.text("current_status")}</p>" +
                (if (awb != null) "<p>AWB number: $awb</p>" else "") + "<ol>$steps</ol>"))
    }

    /** The returns page: the delivered items of the order named by its number and the customer's email. */
    private fun returnsPage(call: Call): Reply {
        val number = call.query["order_id"]?.toLongOrNull()
        val email = call.query["email"]
        val order = call.store.orders.firstOrNull { it.text("order_number")?.toLong() == number && it.text("email").equals(email, ignoreCase = true) }
            ?: return Reply.html(page("Order not found", "<h1>Order not found</h1><p>Check the order number and email.</p>"), 404)
        if (order.text("order_status") != DELIVERED) {
            return Reply.html(page("Returns", "<h1>Returns</h1><p>Order #$number can be returned or replaced once it is delivered.</p>"))
        }
        val items = order.arr("line_items").joinToString("") { "<li>" + it.asJsonObject.text("name") + " x " + it.asJsonObject.text("quantity") + "</li>" }
        return Reply.html(page("Returns", "<h1>Return or replace</h1><p>Items of order #$number delivered to ${order.obj("shipping_address")?.text("name")}:</p><ul>$items</ul>" +
            "<p>Write to us with the order number and the item to return or replace.</p>"))
    }

    private fun page(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><main class=\"page-content\">$body</main></body></html>"

    // ---- referral ----

    private fun hasOrdered(store: Store, customerId: Long) = ordersOf(store, customerId).any { it.text("order_status") != CANCELLED }

    /** The code of a customer who has ordered: first name letters and the last digits of the id, kept once made. */
    private fun codeOf(store: Store, c: Customer): String = store.referralCodes.getOrPut(c.id) {
        (c.firstName ?: "SHOP").uppercase().filter { it in 'A'..'Z' }.take(6) + (c.id % 10000).toString().padStart(4, '0')
    }

    /** Customers the referrer brought in, with the cashback once their first order is delivered. */
    private fun referred(store: Store, referrer: Long): List<JsonObject> {
        val settings = store.catalogue.settings.obj("referral")!!
        return store.customers.values.filter { it.referredBy == referrer }.map { c ->
            val delivered = ordersOf(store, c.id).filter { it.text("order_status") == DELIVERED }.minByOrNull { it.text("delivered_at")!! }
            jsonOf(
                "referredToName" to listOfNotNull(c.firstName, c.lastName).joinToString(" "),
                "statusImageURL" to settings.text(if (delivered != null) "credited_image" else "pending_image"),
                "cashback_date" to (delivered?.text("delivered_at") ?: c.createdAt),
                "amount" to (if (delivered != null) settings.text("cashback") else null)
            )
        }
    }

    private fun referralCode(call: Call): Reply {
        val store = call.store
        val c = store.customers[signedIn(call).customerId] ?: throw ApiException(401, "Sign in again to continue")
        val settings = store.catalogue.settings.obj("referral")!!
        val active = hasOrdered(store, c.id)
        val code = if (active) codeOf(store, c) else null
        val credited = referred(store, c.id).mapNotNull { it.text("amount")?.toDouble() }.sum()
        return success(if (active) "Referral code" else "Place your first order to unlock your referral code") {
            add("resbody", jsonOf(
                "status" to if (active) ACTIVE else ORDER_NOT_PLACED,
                "referralCode" to code,
                "referralUrl" to code?.let { settings.text("link") + it },
                "totalBenefits" to money(credited),
                "upi" to store.upiIds[c.id],
                "config" to jsonOf(
                    "message" to code?.let { settings.text("message")!!.replace("{code}", it) },
                    "termsAndConditions" to settings.text("terms"),
                    "banner_Referral_Status" to settings.text("banner_status"),
                    "banner_Referral_Instruction" to settings.text("banner_instruction")
                )
            ))
        }
    }

    private fun referrals(call: Call): Reply {
        val store = call.store
        val customerId = signedIn(call).customerId
        val list = referred(store, customerId)
        return success(if (list.isEmpty()) "No referrals yet" else "Referrals") {
            add("resbody", jsonOf("totalAmount" to money(list.mapNotNull { it.text("amount")?.toDouble() }.sum()), "referredCustomers" to list))
        }
    }

    /** referrals/updateUPI {upi, firstName, lastName, email, phoneNumber}: the UPI ID cashback is paid to. */
    private fun updateUpi(call: Call): Reply {
        val store = call.store
        val c = store.customers[signedIn(call).customerId] ?: throw ApiException(401, "Sign in again to continue")
        val upi = call.str("upi") ?: return failed("Enter your UPI ID")
        if (!VPA.matches(upi)) return failed("Enter a valid UPI ID, like name@bank")
        store.upiIds[c.id] = upi
        return success("UPI ID saved") { add("resbody", jsonOf("upi" to upi)) }
    }

    // ---- loyalty ----

    /**
     * loyalty/getLoyaltyDetails: the level reached by what the customer (body customer_id; the app
     * sends no token here) shopped in the window, cancelled orders excluded.
     */
    private fun loyalty(call: Call): Reply {
        val store = call.store
        val customerId = call.long("customer_id") ?: return failed("Sign in to see your rewards")
        store.customers[customerId] ?: return failed("Customer not found")
        val settings = store.catalogue.settings.obj("loyalty")!!
        val levels = settings.arr("levels").map { it.asJsonObject }.sortedBy { it.text("trigger")!!.toDouble() }
        val now = store.nowMillis()
        val windowStart = now - settings.text("window_days")!!.toLong() * DAY_MILLIS
        val orders = ordersOf(store, customerId).filter { it.text("order_status") != CANCELLED }
            .filter { Instant.parse(it.text("created_at")).toEpochMilli() >= windowStart }
            .sortedBy { it.text("created_at") }
        val total = orders.sumOf { it.text("total_price")!!.toDouble() }
        val current = levels.last { it.text("trigger")!!.toDouble() <= total }
        val next = levels.firstOrNull { it.text("trigger")!!.toDouble() > total }
        // The date each level was reached: when the running total first came up to its trigger.
        var running = 0.0
        val reached = LinkedHashMap<String, String>()
        levels.first().let { reached[it.text("title")!!] = orders.firstOrNull()?.text("created_at") ?: store.now() }
        for (o in orders) {
            running += o.text("total_price")!!.toDouble()
            for (l in levels) if (l.text("trigger")!!.toDouble() <= running) reached.putIfAbsent(l.text("title")!!, o.text("created_at")!!)
        }
        val history = listOf(30L to "Last 30 days", 90L to "31 - 90 days", 180L to "91 - 180 days", 365L to "181 - 365 days")
        var from = 0L
        val buckets = history.mapNotNull { (to, label) ->
            val inBucket = orders.filter {
                val age = (now - Instant.parse(it.text("created_at")).toEpochMilli()) / DAY_MILLIS
                age >= from && age < to
            }
            from = to
            if (inBucket.isEmpty()) null else jsonOf(
                "days" to label,
                "amount_shopped" to inBucket.sumOf { it.text("total_price")!!.toDouble() },
                "total_discount_earned" to inBucket.sumOf { it.text("total_discounts")!!.toDouble() }
            )
        }
        return success("Loyalty details") {
            add("resbody", jsonOf(
                "customer_id" to customerId,
                "first_order" to orders.firstOrNull()?.text("created_at"),
                "latest_order" to orders.lastOrNull()?.text("created_at"),
                "total_amt" to total,
                "level" to current.text("title"),
                "order_history" to buckets,
                "current_rewards" to reward(current),
                "upcoming_rewards" to levels.filter { it.text("trigger")!!.toDouble() > total }.map { reward(it) },
                "status" to jsonOf(
                    "level" to current.text("title"),
                    "level_dates" to reached.map { (title, date) -> jsonOf("level" to title, "level_date" to DAY.format(Instant.parse(date))) },
                    "total_shopping" to total,
                    "target_amt" to (next ?: current).text("trigger")!!.toDouble(),
                    "message" to if (next != null) "Shop for Rs. ${money(next.text("trigger")!!.toDouble() - total)} more to reach ${next.text("title")}"
                    else "You are at the top level: ${current.text("title")}"
                ),
                "terms" to settings.text("terms")
            ))
        }
    }

    private fun reward(level: JsonObject) = jsonOf(
        "title" to level.text("title"), "level" to level.text("level")!!.toLong(), "triggerVal" to level.text("trigger")!!.toDouble().toLong(),
        "offerText" to level.text("offer"), "images" to level.text("image")
    )

    // ---- support chat ----

    /** freshchat/getRestoreId: the restore id registered for the signed-in customer; none yet is a failure. */
    private fun restoreId(call: Call): Reply {
        val customerId = signedIn(call).customerId
        val id = call.store.chatRestoreIds[customerId] ?: return failed("No conversation to restore yet")
        return success("Restore id") { add("resbody", jsonOf("restore_id" to id)) }
    }

    private fun registerRestoreId(call: Call): Reply {
        val customerId = signedIn(call).customerId
        val id = call.str("restore_id") ?: return failed("restore_id is required")
        call.store.chatRestoreIds[customerId] = id
        return success("Restore id saved")
    }
}

// ---- the order shape (entity.orders.Resbody), shared with checkout ----

const val CONFIRMED = "Confirmed"
const val SHIPPED = "Shipped"
const val DELIVERED = "DELIVERED"
const val CANCELLED = "CANCELLED"
private const val DAY_MILLIS = 24L * 3600 * 1000

private fun money(v: Double) = String.format(Locale.ENGLISH, "%.2f", v)

/** Cash on delivery: payment still pending (Constants.FinancialStatus), as the order list shows it. */
fun isCod(order: JsonObject) = order.text("financial_status") == "pending"

fun hasGiftCard(order: JsonObject) = order.arr("line_items").any { it.asJsonObject.text("gift_card") == "true" }

/** A placed order without a status yet is a confirmed one. */
fun statusOf(order: JsonObject) = order.text("order_status") ?: CONFIRMED

/** Only a confirmed order that has not shipped and holds no gift card can be cancelled. */
fun cancellable(order: JsonObject) = statusOf(order) == CONFIRMED && order.arr("fulfillments").size() == 0 && !hasGiftCard(order)

fun cancelMessage(order: JsonObject): String = when {
    statusOf(order) == CANCELLED -> "This order is already cancelled"
    hasGiftCard(order) -> "Orders with a gift card cannot be cancelled"
    else -> "Orders can be cancelled only until they are shipped"
}

/** An order as the app reads it: the stored order with its cancel flags and tracking steps. */
fun viewOf(store: Store, order: JsonObject): JsonObject {
    val out = order.deepCopy()
    out.addProperty("order_status", statusOf(order))
    out.addProperty("updated_at", order.text("updated_at") ?: order.text("created_at"))
    out.addProperty("isOrderCancellable", cancellable(order))
    out.addProperty("orderCancelMessage", if (cancellable(order)) null else cancelMessage(order))
    // Each item carries the customer's own rating of its product (entity.orders.OrderedProductRating), if any.
    val rated = store.reviews.filter { it.text("customer_id") == order.text("customer_id") }.associate { it.text("product_id") to it.text("rating") }
    for (item in out.arr("line_items") + out.arr("fulfillments").flatMap { it.asJsonObject.arr("line_items") }) {
        val productId = item.asJsonObject.text("product_id")
        rated[productId]?.let { item.asJsonObject.add("rating", jsonOf("productID" to productId!!.toLong(), "rating" to it.toDouble())) }
    }
    val status = statusOf(order)
    val shipment = order.arr("fulfillments").lastOrNull()?.asJsonObject?.text("shipment_status")
    val steps = listOf("Order Confirmed", "Shipped", "Out for Delivery", "Delivered")
    val done = when {
        status == DELIVERED -> 4
        shipment == "out_for_delivery" -> 3
        status == SHIPPED -> 2
        else -> 1
    }
    out.add("s_status", jsonOf(
        "current_status" to when (status) { DELIVERED -> "Delivered"; SHIPPED -> "Shipped"; CANCELLED -> "Cancelled"; else -> "Confirmed" },
        "history" to (if (status == CANCELLED) listOf(jsonOf("status" to "Order Confirmed", "isCompleted" to 1), jsonOf("status" to "Cancelled", "isCompleted" to 1))
        else steps.mapIndexed { i, s -> jsonOf("status" to s, "isCompleted" to if (i < done) 1 else 0) })
    ))
    return out
}

/**
 * Builds an order from variants and quantities at catalogue prices: totals (shipping per the cart
 * settings, tax included in prices), addresses, and the fulfilment of a shipped order.
 */
fun Store.buildOrder(
    id: Long, number: Long, customer: Customer, createdAt: Instant, items: List<Pair<Long, Int>>, cod: Boolean,
    address: JsonObject, discountCode: String? = null, discount: Double = 0.0
): JsonObject {
    val lineItems = JsonArray()
    var subtotal = 0.0
    items.forEachIndexed { i, (variantId, quantity) ->
        val (p, v) = catalogue.variants[variantId] ?: throw IllegalArgumentException("Unknown variant $variantId")
        val price = v.text("price")!!.toDouble()
        subtotal += price * quantity
        lineItems.add(jsonOf(
            "id" to id * 10 + i + 1, "variant_id" to variantId, "product_id" to p.text("id")!!.toLong(), "sku" to v.text("sku"),
            "name" to p.text("title") + if (v.text("title") == "Default Title") "" else " - " + v.text("title"),
            "title" to p.text("title"), "variant_title" to v.text("title"),
            "image_url" to (v.text("image") ?: p.arr("images").firstOrNull()?.asString),
            "quantity" to quantity, "price" to price, "gift_card" to (catalogue.sugarType(p) == Catalogue.GIFT_CARD),
            "requires_shipping" to (catalogue.sugarType(p) != Catalogue.GIFT_CARD), "fulfillment_status" to "CONFIRMED"
        ))
    }
    val cart = catalogue.settings.obj("cart")!!
    val afterDiscount = subtotal - discount
    val shipping = if (afterDiscount >= cart.text("free_shipping_above")!!.toDouble()) 0.0 else cart.text("shipping_charge")!!.toDouble()
    val total = afterDiscount + shipping
    val moneySet = { amount: Double -> jsonOf("amount" to amount, "currency_code" to "INR") }
    val created = createdAt.toString()
    return jsonOf(
        "id" to id, "order_number" to number, "name" to "#$number", "customer_id" to customer.id, "email" to customer.email,
        "created_at" to created, "updated_at" to created,
        "financial_status" to if (cod) "pending" else "paid", "gateway" to if (cod) "cod" else "razorpay",
        "line_items" to lineItems, "subtotal_price" to subtotal, "total_discounts" to discount,
        "total_tax" to Math.round(afterDiscount * 18 / 118 * 100) / 100.0,
        "total_shipping_price_set" to jsonOf("shop_money" to moneySet(shipping), "presentment_money" to moneySet(shipping)),
        "total_price" to total,
        "divided_discount" to dividedDiscount(discountCode, discount),
        "billing_address" to address, "shipping_address" to address,
        "fulfillments" to emptyList<Any>(), "order_status" to CONFIRMED
    )
}

/** An order's discount lines (entity.invoice.Divided_Discount): the code and its amount, when one was taken off. */
fun dividedDiscount(code: String?, discount: Double): List<JsonObject> =
    if (code != null && discount > 0) listOf(jsonOf("name" to code, "value" to money(discount))) else emptyList()

/** Marks every item of the order shipped under one fulfilment with an AWB number; delivered when deliveredAt is given. */
fun Store.ship(order: JsonObject, awb: String, shippedAt: Instant, deliveredAt: Instant?) {
    val items = JsonArray()
    for (item in order.arr("line_items").map { it.asJsonObject }) {
        item.addProperty("fulfillment_status", "fulfilled")
        items.add(item.deepCopy())
    }
    val last = (deliveredAt ?: shippedAt).toString()
    order.add("fulfillments", toJson(listOf(jsonOf(
        "id" to order.text("id") + "1", "order_id" to order.text("id"), "status" to "success", "service" to "manual",
        "created_at" to shippedAt.toString(), "updated_at" to last, "tracking_company" to "Courier",
        "shipment_status" to if (deliveredAt != null) "delivered" else "in_transit",
        "tracking_number" to awb, "tracking_numbers" to listOf(awb),
        "tracking_url" to "/pages/my-order?order_id=" + order.text("order_number"),
        "tracking_urls" to listOf("/pages/my-order?order_id=" + order.text("order_number")),
        "name" to order.text("name") + ".1", "line_items" to items
    ))))
    order.addProperty("order_status", if (deliveredAt != null) DELIVERED else SHIPPED)
    order.addProperty("updated_at", last)
    if (deliveredAt != null) order.addProperty("delivered_at", deliveredAt.toString())
}

/** An order of data/orders.json: its dates are days before now, so the seeded history stays recent. */
fun Store.seedOrder(seed: JsonObject): JsonObject {
    val now = nowMillis()
    val daysAgo = { key: String -> seed.text(key)?.let { Instant.ofEpochMilli(now - it.toLong() * DAY_MILLIS) } }
    val customer = customers[seed.text("customer_id")!!.toLong()] ?: throw IllegalStateException("Seeded order for an unknown customer")
    val a = seed.obj("address")!!
    val address = jsonOf(
        "name" to a.text("name"), "first_name" to a.text("name")?.substringBefore(' '), "last_name" to a.text("name")?.substringAfter(' ', ""),
        "address1" to a.text("address1"), "address2" to a.text("address2"), "city" to a.text("city"), "province" to a.text("province"),
        "country" to "India", "country_code" to "IN", "zip" to a.text("zip")?.toLong(), "phone" to a.text("phone")
    )
    val order = buildOrder(
        seed.text("id")!!.toLong(), seed.text("order_number")!!.toLong(), customer, daysAgo("days_ago")!!,
        seed.arr("items").map { it.asJsonObject.text("variant_id")!!.toLong() to it.asJsonObject.text("quantity")!!.toInt() },
        seed.text("gateway") == "cod", address, seed.obj("discount")?.text("code"), seed.obj("discount")?.text("amount")?.toDouble() ?: 0.0
    )
    daysAgo("shipped_days_ago")?.let { ship(order, seed.text("awb")!!, it, daysAgo("delivered_days_ago")) }
    daysAgo("cancelled_days_ago")?.let {
        order.addProperty("order_status", CANCELLED)
        order.addProperty("cancelled_at", it.toString())
        order.addProperty("updated_at", it.toString())
        order.addProperty("cancellationReason", seed.text("cancellation_reason"))
    }
    return order
}
