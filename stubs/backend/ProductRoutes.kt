// Stand-in replacement of the app's backend, for local runs and tests: the product page (a product
// by handle or id with the caller's wishlist marks and bag units), delivery dates by pincode and
// back-in-stock requests.
package com.app.sugarcosmetics.backend

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object ProductRoutes {

    private val deliveryDate = DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH).withZone(ZoneId.of("Asia/Kolkata"))

    fun register(r: Router) {
        r.api("GET", "products", "getProductsv2") { product(it) }
        r.api("POST", "pincode", "pincodeDateOfDelivery") { deliveryByPincode(it) }
        r.api("POST", "notify-product", "notifyProduct") { notifyProduct(it) }
    }

    /** The owner whose bag and wishlist the reply reflects: the session's customer, else the device, else nobody. */
    private fun ownerOrNull(call: Call): String? =
        call.session?.let { "customer:" + it.customerId } ?: call.header("device_id")?.let { "device:$it" }

    /**
     * products/getProductsv2?handle=… or ?id=… (a handle wins): entity.ProductScreenResponse. Each
     * variant carries live stock and whether the caller has it on the wishlist; the first variant
     * in stock (else the first) is the selected one; quantity is how many units of the product the
     * caller has in the bag.
     */
    private fun product(call: Call): Reply {
        val store = call.store
        val handle = call.query["handle"]?.trim()?.takeIf { it.isNotEmpty() }
        val id = call.query["id"]?.trim()?.takeIf { it.isNotEmpty() }
        val raw = when {
            handle != null -> store.catalogue.productsByHandle[handle]
            id != null -> id.toLongOrNull()?.let { store.catalogue.productsById[it] }
            else -> return failed("A product handle or id is required")
        } ?: return failed("Product not found")
        val owner = ownerOrNull(call)
        val product = store.catalogue.productJson(raw) { store.stock[it] ?: 0 }
        val wished = owner?.let { o -> store.catalogState.wishlists[o]?.map { it.variantId }?.toSet() } ?: emptySet<Long>()
        val variants = product.arr("variants").map { it.asJsonObject }
        val selected = variants.firstOrNull { (it.text("inventory_quantity")?.toInt() ?: 0) > 0 } ?: variants.firstOrNull()
        for (v in variants) {
            v.addProperty("isWishlisted", v.text("id")!!.toLong() in wished)
            v.addProperty("isSelected", v === selected)
        }
        val productId = raw.text("id")!!.toLong()
        product.addProperty("quantity", owner?.let { o -> store.carts[o]?.filter { it.productId == productId }?.sumOf { it.quantity } } ?: 0)
        return success(product.text("title")!!) { add("resbody", product) }
    }

    /**
     * pincode/pincodeDateOfDelivery {pincode}: the delivery date for a pincode the catalogue
     * serves, as an HTML message, with resbody.deliverable; a pincode it does not serve (unknown,
     * or without delivery days) answers deliverable false.
     */
    private fun deliveryByPincode(call: Call): Reply {
        val pincode = call.str("pincode") ?: return failed("Enter a pincode")
        if (!pincode.matches(Regex("[1-9][0-9]{5}"))) return failed("Enter a valid 6 digit pincode")
        val entry = call.store.catalogue.pincodes.firstOrNull { it.text("pincode") == pincode && it.text("delivery_days") != null }
            ?: return success("We do not deliver to $pincode yet") { add("resbody", jsonOf("deliverable" to false)) }
        val days = entry.text("delivery_days")!!.toLong()
        val date = deliveryDate.format(Instant.ofEpochMilli(call.store.nowMillis()).plusSeconds(days * 24 * 3600))
        val cod = if (entry.text("cod") == "1") "Cash on delivery available" else "Cash on delivery not available"
        return success("<p>Delivery to <b>${entry.text("city")} $pincode</b> by <b>$date</b></p><p>$cod</p>") {
            add("resbody", jsonOf("deliverable" to true))
        }
    }

    /**
     * notify-product/notifyProduct (entity.notifyme.NotifyProduct): asks for an e-mail when the
     * named variant (by title, else the product's only variant) is back in stock, that is above
     * the remote config's out_of_stock_threshold as the app counts it.
     */
    private fun notifyProduct(call: Call): Reply {
        val body = call.body()
        val product = body.text("product_id")?.toLongOrNull()?.let { call.store.catalogue.productsById[it] }
            ?: body.text("handle")?.let { call.store.catalogue.productsByHandle[it] }
            ?: return failed("Product not found")
        val email = body.text("email")?.takeIf { it.matches(Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) }
            ?: return failed("Add an e-mail address to your account to get notified")
        val variants = product.arr("variants").map { it.asJsonObject }
        val variant = body.text("variant_title")?.let { t -> variants.firstOrNull { it.text("title") == t } }
            ?: variants.singleOrNull() ?: return failed("Choose a shade to get notified")
        val variantId = variant.text("id")!!.toLong()
        val name = product.text("title") + if (variants.size > 1) " (${variant.text("title")})" else ""
        val threshold = call.store.catalogue.remoteConfig.text("out_of_stock_threshold")?.toInt() ?: 0
        if ((call.store.stock[variantId] ?: 0) > threshold) return failed("$name is in stock, add it to your bag")
        return if (call.store.stockAlerts.add(email to variantId)) {
            success("We will e-mail $email when $name is back in stock")
        } else {
            success("You are already on the list for $name")
        }
    }
}
