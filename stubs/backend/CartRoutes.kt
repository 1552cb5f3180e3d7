// Stand-in replacement of the app's backend, for local runs and tests: the cart screen (the whole
// cart with its invoice, offers, bonus offers, gift with purchase, coupons, limits, loyalty and
// payment options; quantity changes and removals; coupons; the gift pick) and moving cart lines to
// the wishlist. Works over the store's bag that ShopRoutes fills.
package com.app.sugarcosmetics.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant
import kotlin.math.floor

object CartRoutes {

    fun register(r: Router) {
        r.api("POST", "cart", "getCartV2") { getCart(it) }
        r.api("POST", "cart", "updateItemInCartV2") { updateItem(it) }
        r.api("POST", "cart", "removeItemFromCartV2") { removeItem(it) }
        r.api("POST", "cart", "applygwpoffer") { applyGwp(it) }
        r.api("POST", "cart", "applyPromotionCodeV2") { applyCoupon(it) }
        r.api("POST", "cart", "removedPromotionCodeV2") { removeCoupon(it) }
        r.api("POST", "gwp", "getPromotionOffers") { promotionOffers(it) }
    }

    private const val EMPTY = "Cart is empty"

    private fun cartSettings(store: Store): JsonObject = store.catalogue.settings.obj("cart") ?: JsonObject()

    private fun live(item: JsonObject, now: Long): Boolean {
        val end = item.text("valid_till")?.let { Instant.parse(it).toEpochMilli() }
        return end == null || end > now
    }

    private fun money(v: Double): String = "%.2f".format(v)

    /** A bonus offer (settings cart.upsell) for a product, if its condition holds for the rest of the cart. */
    private fun upsellFor(store: Store, productHandle: String?, othersValue: Double): JsonObject? =
        cartSettings(store).arr("upsell").map { it.asJsonObject }
            .firstOrNull { it.text("product") == productHandle && othersValue >= (it.text("min_cart_value")?.toDouble() ?: 0.0) }

    private fun listPrice(store: Store, line: CartLine): Double =
        store.catalogue.variants[line.variantId]?.second?.text("price")?.toDouble() ?: 0.0

    /** What one unit of a line costs now: gifts are free, a bonus product costs its offer price. */
    fun unitPrice(store: Store, line: CartLine, lines: List<CartLine>): Double {
        if (line.isGwp == 1) return 0.0
        val handle = store.catalogue.productsById[line.productId]?.text("handle")
        val others = lines.filter { it !== line && it.isGwp == 0 }.sumOf { listPrice(store, it) * it.quantity }
        return upsellFor(store, handle, others)?.text("price")?.toDouble() ?: listPrice(store, line)
    }

    private fun subtotal(store: Store, lines: List<CartLine>): Double =
        lines.filter { it.isGwp == 0 }.sumOf { unitPrice(store, it, lines) * it.quantity }

    /** The live gift-with-purchase offer the cart qualifies for, if any. */
    private fun gwpOffer(store: Store, subtotal: Double): JsonObject? {
        val now = store.nowMillis()
        return store.catalogue.offers.map { it.asJsonObject }
            .firstOrNull { it.text("type") == "GWP" && live(it, now) && subtotal >= (it.text("min_cart_value")?.toDouble() ?: 0.0) }
    }

    private fun coupons(store: Store): List<JsonObject> = store.catalogue.settings.arr("coupons").map { it.asJsonObject }

    /** The discount a coupon gives these lines, or the reason it cannot be used. */
    private fun couponDiscount(store: Store, coupon: JsonObject, priced: List<Pair<JsonObject, Double>>): Pair<Double?, String?> {
        if (!live(coupon, store.nowMillis())) return null to "Coupon ${coupon.text("code")} has expired"
        val total = priced.sumOf { it.second }
        val min = coupon.text("min_cart_value")?.toDouble() ?: 0.0
        if (total < min) return null to "Add items worth Rs. ${money(min - total)} more to use ${coupon.text("code")}"
        val types = coupon.arr("product_types").map { it.asString }
        val base = if (types.isEmpty()) total else priced.filter { it.first.text("product_type") in types }.sumOf { it.second }
        if (base <= 0.0) return null to "Coupon ${coupon.text("code")} does not apply to the products in your bag"
        val value = coupon.text("value")?.toDouble() ?: 0.0
        val discount = when (coupon.text("type")) {
            "PERCENTAGE" -> base * value / 100
            else -> minOf(value, base)
        }
        return Math.round(discount * 100) / 100.0 to null
    }

    /** Drops what no longer holds: a gift the cart stopped qualifying for, a coupon it no longer meets. */
    private fun settle(store: Store, owner: String) {
        val lines = store.cart(owner)
        val sub = subtotal(store, lines)
        val offer = gwpOffer(store, sub)
        val gifts = offer?.arr("gwp_products")?.map { it.asString }?.toSet() ?: emptySet()
        lines.removeIf { it.isGwp == 1 && store.catalogue.productsById[it.productId]?.text("handle") !in gifts }
        val code = store.appliedCoupons[owner] ?: return
        val coupon = coupons(store).firstOrNull { it.text("code") == code }
        val priced = lines.filter { it.isGwp == 0 }.map { store.catalogue.productsById[it.productId]!! to unitPrice(store, it, lines) * it.quantity }
        if (coupon == null || couponDiscount(store, coupon, priced).first == null) store.appliedCoupons.remove(owner)
    }

    /** A cart line as the app's entity.product.Product reads it: the line's variant first and only. */
    private fun lineJson(store: Store, line: CartLine, lines: List<CartLine>): JsonObject {
        val catalogue = store.catalogue
        val (p, v) = catalogue.variants[line.variantId]!!
        val stockOf: (Long) -> Int = { store.stock[it] ?: 0 }
        val out = catalogue.productJson(p, stockOf)
        val variant = catalogue.variantJson(p, v, stockOf)
        val price = unitPrice(store, line, lines)
        if (price != listPrice(store, line)) {
            variant.addProperty("compare_at_price", money(listPrice(store, line)))
            variant.addProperty("price", price)
        }
        out.add("variants", JsonArray().also { it.add(variant) })
        out.addProperty("price", price)
        out.addProperty("quantity", line.quantity)
        out.addProperty("is_gwp", line.isGwp)
        when (line.sugarType) {
            Catalogue.KIT -> out.add("product_options_kit", line.options)
            Catalogue.GIFT_CARD -> out.add("product_options_giftcard", line.options)
        }
        return out
    }

    /** The bag's money, in rupees: subtotal, the applied coupon and its discount, shipping and total. */
    data class Totals(val sub: Double, val code: String?, val discount: Double, val shipping: Double, val total: Double)

    /** The owner's totals now, after dropping what no longer holds (as the cart screen shows them). */
    fun totals(store: Store, owner: String): Totals {
        settle(store, owner)
        val settings = cartSettings(store)
        val lines = store.cart(owner)
        val sub = subtotal(store, lines)
        val code = store.appliedCoupons[owner]
        val priced = lines.filter { it.isGwp == 0 }.map { store.catalogue.productsById[it.productId]!! to unitPrice(store, it, lines) * it.quantity }
        val discount = code?.let { c -> coupons(store).firstOrNull { it.text("code") == c } }?.let { couponDiscount(store, it, priced).first } ?: 0.0
        val freeAbove = settings.text("free_shipping_above")?.toDouble() ?: 0.0
        val shippingCharge = settings.text("shipping_charge")?.toDouble() ?: 0.0
        val shipping = if (lines.isEmpty() || sub - discount >= freeAbove) 0.0 else shippingCharge
        return Totals(sub, code, discount, shipping, sub - discount + shipping)
    }

    /** entity.addtocart.Cart for the owner, computed from the bag, the catalogue and the settings. */
    private fun cartJson(call: Call, owner: String): JsonObject {
        val store = call.store
        val (sub, code, discount, shipping, total) = totals(store, owner)
        val settings = cartSettings(store)
        val lines = store.cart(owner)
        val catalogue = store.catalogue
        val now = store.nowMillis()
        val freeAbove = settings.text("free_shipping_above")?.toDouble() ?: 0.0

        // Choices of gift, while the cart qualifies and holds none yet.
        val offer = gwpOffer(store, sub)
        val gwpChoices = if (offer != null && lines.none { it.isGwp == 1 }) {
            val stockOf: (Long) -> Int = { store.stock[it] ?: 0 }
            offer.arr("gwp_products").mapNotNull { catalogue.productsByHandle[it.asString] }
                .map { catalogue.productJson(it, stockOf).apply { addProperty("is_gwp", 1); addProperty("quantity", 1) } }
        } else null

        val offerTexts = catalogue.offers.map { it.asJsonObject }
            .filter { live(it, now) && it.text("type") in setOf("PERCENTAGE", "FLAT", "GWP") }
            .mapNotNull { it.text("title") }
        val othersValue = sub
        val upsell = settings.arr("upsell").map { it.asJsonObject }
            .filter { u -> othersValue >= (u.text("min_cart_value")?.toDouble() ?: 0.0) || lines.any { catalogue.productsById[it.productId]?.text("handle") == u.text("product") } }
            .mapNotNull { u ->
                val p = catalogue.productsByHandle[u.text("product")] ?: return@mapNotNull null
                val json = catalogue.productJson(p, { store.stock[it] ?: 0 })
                val first = json.arr("variants").firstOrNull()?.asJsonObject
                first?.addProperty("compare_at_price", first.text("price"))
                first?.addProperty("price", u.text("price")?.toDouble())
                jsonOf("product_json" to json, "offer_text" to u.text("offer_text"))
            }

        val giftCards = lines.filter { it.sugarType == Catalogue.GIFT_CARD }
        val codMax = settings.text("cod_max_amount")?.toDouble() ?: Double.MAX_VALUE
        val signedIn = owner.startsWith("customer:")
        val points = floor(total / 100).toLong()

        return jsonOf(
            "products" to lines.map { lineJson(store, it, lines) },
            "invoice" to jsonOf(
                "subtotal" to money(sub),
                "taxes" to money(0.0),
                "discount_price" to money(discount),
                "discount_code" to code,
                "loyalty_discount" to null,
                "shipping" to if (shipping == 0.0) "FREE" else money(shipping),
                "total" to money(total)
            ),
            "gwp_products" to gwpChoices,
            "offers" to jsonOf("text" to offerTexts, "upsell" to upsell),
            "bag_quantity" to store.bagQuantity(owner).toDouble(),
            "cartMaxQty" to jsonOf("per_item" to settings.text("per_item")?.toInt(), "overall" to settings.text("overall")?.toInt()),
            "cartAmountThreshold" to jsonOf("cod" to settings.text("cod_max_amount")),
            "cartMessageText" to if (lines.isNotEmpty() && shipping > 0) "Add items worth Rs. ${money(freeAbove - (sub - discount))} more for free shipping" else null,
            "giftCardPrice" to giftCards.sumOf { listPrice(store, it) * it.quantity }.toInt(),
            "paymentOption" to jsonOf("cod" to (total <= codMax && giftCards.isEmpty())),
            "payment_mode" to jsonOf("razorpay_offers" to false, "removed_coupon_amt" to null, "data" to null),
            "loyalty_details" to if (signedIn && lines.isNotEmpty()) jsonOf(
                "current_rewards" to jsonOf(
                    "title" to "Rewards", "level" to 1, "triggerVal" to points,
                    "offerText" to "You earn $points reward points on this order", "images" to null
                ),
                "terms" to "1 reward point for every Rs. 100 paid. Points are added once the order is delivered."
            ) else null
        )
    }

    private fun cartReply(call: Call, owner: String, message: String): Reply {
        val cart = cartJson(call, owner)
        return success(if (call.store.cart(owner).isEmpty()) EMPTY else message) { add("resbody", cart) }
    }

    private fun cartFailure(call: Call, owner: String, status: Int, message: String): Reply {
        val cart = cartJson(call, owner)
        return answer(status, message) { add("resbody", cart) }
    }

    private fun getCart(call: Call): Reply = cartReply(call, call.owner(), "Cart details")

    /** The kit picks or gift card recipient a request names, in the form the bag keeps them. */
    private fun sameOptions(line: CartLine, body: JsonObject): Boolean = when (line.sugarType) {
        Catalogue.KIT -> {
            val sent = body.arr("product_options_kit").map { it.asJsonObject.text("variant_id") }
            val kept = line.options?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject.text("variant_id") } ?: emptyList()
            sent.isEmpty() || sent == kept
        }
        Catalogue.GIFT_CARD -> {
            val sent = body.obj("product_options_giftcard")
            val kept = line.options?.takeIf { it.isJsonObject }?.asJsonObject
            sent == null || (sent.text("name") == kept?.text("name") && sent.text("email") == kept?.text("email"))
        }
        else -> true
    }

    private fun findLine(store: Store, owner: String, body: JsonObject): CartLine? {
        val variantId = body.text("variant_id")?.toLongOrNull() ?: return null
        val isGwp = body.text("is_gwp")?.toIntOrNull() ?: 0
        return store.cart(owner).firstOrNull { it.variantId == variantId && it.isGwp == isGwp && sameOptions(it, body) }
    }

    /** cart/updateItemInCartV2: sets the quantity of a line (SingleProduct, ProductWithSwatches, ProductWithKit, ProductWithGiftCard). */
    private fun updateItem(call: Call): Reply {
        val owner = call.owner()
        val store = call.store
        val body = call.body()
        val line = findLine(store, owner, body) ?: return cartFailure(call, owner, Status.FAILED, "This product is no longer in your bag")
        val quantity = body.text("quantity")?.toIntOrNull() ?: return cartFailure(call, owner, Status.FAILED, "quantity is required")
        if (quantity < 1) return cartFailure(call, owner, Status.FAILED, "Quantity must be at least 1")
        if (line.isGwp == 1 && quantity != 1) return cartFailure(call, owner, Status.FAILED, "A free gift comes one at a time")
        val settings = cartSettings(store)
        val perItem = settings.text("per_item")?.toInt() ?: Int.MAX_VALUE
        val overall = settings.text("overall")?.toInt() ?: Int.MAX_VALUE
        val title = store.catalogue.productsById[line.productId]?.text("title")
        val otherUnitsOfVariant = store.cart(owner).filter { it !== line && it.variantId == line.variantId }.sumOf { it.quantity }
        val available = store.stock[line.variantId] ?: 0
        when {
            quantity > perItem -> return cartFailure(call, owner, Status.OUT_OF_RANGE, "Max $perItem units allowed per product")
            store.bagQuantity(owner) - line.quantity + quantity > overall ->
                return cartFailure(call, owner, Status.OUT_OF_RANGE, "Oops, the bag is heavy! You can add up to $overall units")
            quantity > line.quantity && otherUnitsOfVariant + quantity > available ->
                return cartFailure(call, owner, Status.OUT_OF_RANGE, if (available <= 0) "$title is out of stock" else "Only $available units of $title are left")
        }
        line.quantity = quantity
        return cartReply(call, owner, "Bag updated")
    }

    /** cart/removeItemFromCartV2: drops a line, a gift (RemoveGWPProduct, is_gwp 1) included. */
    private fun removeItem(call: Call): Reply {
        val owner = call.owner()
        val line = findLine(call.store, owner, call.body()) ?: return cartFailure(call, owner, Status.FAILED, "This product is no longer in your bag")
        call.store.cart(owner).remove(line)
        return cartReply(call, owner, "Product removed from bag")
    }

    /** cart/applygwpoffer: puts the gift the customer picked (GiftWithProducts) in the bag. */
    private fun applyGwp(call: Call): Reply {
        val owner = call.owner()
        val store = call.store
        val body = call.body()
        val lines = store.cart(owner)
        val offer = gwpOffer(store, subtotal(store, lines)) ?: return cartFailure(call, owner, Status.FAILED, "Your bag does not qualify for a free gift")
        if (lines.any { it.isGwp == 1 }) return cartFailure(call, owner, Status.FAILED, "A free gift is already in your bag")
        val variantId = body.text("variant_id")?.toLongOrNull() ?: return cartFailure(call, owner, Status.FAILED, "variant_id is required")
        val (p, _) = store.catalogue.variants[variantId] ?: return cartFailure(call, owner, Status.FAILED, "Variant not found")
        if (offer.arr("gwp_products").none { it.asString == p.text("handle") }) return cartFailure(call, owner, Status.FAILED, "${p.text("title")} is not a gift of this offer")
        if ((store.stock[variantId] ?: 0) <= 0) return cartFailure(call, owner, Status.OUT_OF_RANGE, "${p.text("title")} is out of stock")
        lines.add(CartLine(p.text("id")!!.toLong(), variantId, store.catalogue.sugarType(p), 1, 1, null))
        return cartReply(call, owner, "Free gift added to bag")
    }

    /** cart/applyPromotionCodeV2 (Discount): the coupon stays on the bag while the bag meets it. */
    private fun applyCoupon(call: Call): Reply {
        val owner = call.owner()
        val store = call.store
        val code = call.str("promotion_code")?.uppercase() ?: return cartFailure(call, owner, Status.FAILED, "Enter a coupon code")
        val coupon = coupons(store).firstOrNull { it.text("code") == code } ?: return cartFailure(call, owner, Status.FAILED, "$code is not a valid coupon")
        val lines = store.cart(owner)
        if (lines.none { it.isGwp == 0 }) return cartFailure(call, owner, Status.FAILED, EMPTY)
        val priced = lines.filter { it.isGwp == 0 }.map { store.catalogue.productsById[it.productId]!! to unitPrice(store, it, lines) * it.quantity }
        val (discount, reason) = couponDiscount(store, coupon, priced)
        if (discount == null) return cartFailure(call, owner, Status.FAILED, reason!!)
        store.appliedCoupons[owner] = code
        return cartReply(call, owner, "Coupon $code applied")
    }

    /** cart/removedPromotionCodeV2 (Discount). */
    private fun removeCoupon(call: Call): Reply {
        val owner = call.owner()
        val code = call.store.appliedCoupons.remove(owner) ?: return cartFailure(call, owner, Status.FAILED, "No coupon is applied")
        return cartReply(call, owner, "Coupon $code removed")
    }

    /**
     * gwp/getPromotionOffers (PromotionRequestBody): the live coupons the given lines (variant and
     * quantity) can use now.
     */
    private fun promotionOffers(call: Call): Reply {
        val store = call.store
        val lines = call.body().arr("products").mapNotNull { e ->
            val o = e.asJsonObject
            val (p, v) = o.text("productVariantId")?.toLongOrNull()?.let { store.catalogue.variants[it] } ?: return@mapNotNull null
            CartLine(p.text("id")!!.toLong(), v.text("id")!!.toLong(), store.catalogue.sugarType(p), o.text("orderQty")?.toIntOrNull() ?: 1, 0, null)
        }
        // Priced as the bag prices them (a bonus product at its offer price), so a listed coupon applies.
        val priced = lines.map { store.catalogue.productsById[it.productId]!! to unitPrice(store, it, lines) * it.quantity }
        val usable = coupons(store).filter { couponDiscount(store, it, priced).first != null }
            .map { jsonOf("code" to it.text("code"), "title" to it.text("title")) }
        return success(if (usable.isEmpty()) "No coupons for this cart" else "Coupons") { add("resbody", toJson(usable)) }
    }

}
