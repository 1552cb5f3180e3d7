// Stand-in replacement of the app's backend, for local runs and tests: the home feed, categories and
// the cart (adding items of every product type, bulk buy, the bag count).
package com.app.sugarcosmetics.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant

object ShopRoutes {

    fun register(r: Router) {
        r.api("POST", "appconfig", "homepageV2") { homepage(it) }
        // The app's category request class is missing, so its group is not known: any group serves.
        r.apiAnyGroup("GET", "getcategories") { categories(it) }
        r.api("POST", "cart", "cartCount") { cartCount(it) }
        r.api("POST", "cart", "addItemToCartV2") { addItem(it) }
        r.plain("POST", "/bulkbuy/addBulkItemTocart2") { bulkBuy(it) }
    }

    private fun stockOf(store: Store): (Long) -> Int = { store.stock[it] ?: 0 }

    /**
     * The home sections in order, paged by offset and limit (query, else body). Each section holds
     * its content that is live now; product content carries the product with its current stock.
     */
    private fun homepage(call: Call): Reply {
        call.session // a token, when sent, must be valid
        val offset = (call.query["offset"] ?: call.str("offset"))?.toIntOrNull() ?: 0
        val limit = (call.query["limit"] ?: call.str("limit"))?.toIntOrNull() ?: 20
        if (offset < 0 || limit <= 0) return failed("offset and limit must be positive")
        val store = call.store
        val now = store.nowMillis()
        val sections = store.catalogue.homeSections
            .filter { live(it, now) }
            .sortedBy { it.text("sequence")!!.toInt() }
            .map { sectionJson(store, it, now) }
            .filter { it.arr("contentData").size() > 0 }
        val page = sections.drop(offset).take(limit)
        return success("Home sections") {
            add("resbody", jsonOf("sections" to page, "totalSectionCount" to sections.size))
        }
    }

    private fun live(item: JsonObject, now: Long): Boolean {
        val start = item.text("startDate")?.let { Instant.parse(it).toEpochMilli() }
        val end = item.text("endDate")?.let { Instant.parse(it).toEpochMilli() }
        return (start == null || start <= now) && (end == null || end > now)
    }

    /** entity.homeV2.Section with its ContentData. */
    private fun sectionJson(store: Store, s: JsonObject, now: Long): JsonObject {
        val id = s.text("id")!!.toInt()
        val content = JsonArray()
        for (item in s.arr("content").map { it.asJsonObject }.filter { live(it, now) }) {
            val product = item.text("product")?.let { store.catalogue.productsByHandle[it] }
            if (item.has("product") && product == null) continue
            content.add(jsonOf(
                "id" to id * 100 + content.size() + 1,
                "sectionId" to id,
                "sequence" to content.size() + 1,
                "contentType" to (item.text("contentType")?.toInt() ?: if (product != null) 3 else 1),
                "isEnabled" to 1,
                "mediaText" to (item.text("mediaText") ?: product?.text("title")),
                "mediaUrl" to (item.text("mediaUrl") ?: product?.arr("images")?.firstOrNull()?.asString),
                "redirectUrl" to (item.text("redirectUrl") ?: product?.let { "https://in.shop.example/products/" + it.text("handle") }),
                "webViewTitle" to item.text("webViewTitle"),
                "startDate" to item.text("startDate"),
                "createdAt" to s.text("createdAt"),
                "product_json" to product?.let { store.catalogue.productJson(it, stockOf(store)) }
            ))
        }
        return jsonOf(
            "id" to id, "layoutType" to s.text("layoutType")?.toInt(), "sequence" to s.text("sequence")?.toInt(),
            "title" to s.text("title"), "isTitleEnabled" to (s.text("isTitleEnabled")?.toInt() ?: 1),
            "backgroundImg" to s.text("backgroundImg"), "backgroundColor" to s.text("backgroundColor"),
            "text" to s.text("text"), "contentType" to s.text("contentType")?.toInt(), "contentData" to content
        )
    }

    private fun categories(call: Call): Reply {
        call.session // a token, when sent, must be valid
        return success("Categories") { add("resbody", call.store.catalogue.categories) }
    }

    private fun cartCount(call: Call): Reply {
        val owner = call.owner()
        return success("Cart count") { addProperty("cart_count", call.store.bagQuantity(owner)) }
    }

    /** cart/addItemToCartV2: SingleProduct, ProductWithSwatches, ProductWithKit or ProductWithGiftCard. */
    private fun addItem(call: Call): Reply {
        val owner = call.owner()
        val error = add(call.store, owner, call.body(), fromBulk = false)
        val bag = call.store.bagQuantity(owner)
        return when {
            error == null -> success("Added to bag") { addProperty("bag_quantity", bag) }
            error.first == Status.OUT_OF_RANGE -> outOfRange(error.second) { addProperty("bag_quantity", bag) }
            else -> failed(error.second) { addProperty("bag_quantity", bag) }
        }
    }

    /**
     * The bulk-buy URL: a list of SingleBulkBuyProduct, for the customer of the session or the
     * device in the device_id header. Every item that can be added is added.
     */
    private fun bulkBuy(call: Call): Reply {
        val owner = call.owner()
        val items = call.json.takeIf { it.isJsonArray }?.asJsonArray ?: return failed("A list of products is expected")
        if (items.size() == 0) return failed("Select at least one product")
        val errors = items.mapNotNull { e -> if (e.isJsonObject) add(call.store, owner, e.asJsonObject, fromBulk = true)?.second else "Malformed item" }
        val added = items.size() - errors.size
        val bag = call.store.bagQuantity(owner)
        val message = "$added of ${items.size()} products added to bag" + if (errors.isEmpty()) "" else ": " + errors.distinct().joinToString("; ")
        return if (added > 0) success(message) { addProperty("bag_quantity", bag) } else failed(message) { addProperty("bag_quantity", bag) }
    }

    /** Adds one item to the owner's cart; returns (statusId, message) when it cannot. */
    private fun add(store: Store, owner: String, body: JsonObject, fromBulk: Boolean): Pair<Int, String>? {
        val catalogue = store.catalogue
        val productId = body.text("product_id")?.toLongOrNull() ?: return Status.FAILED to "product_id is required"
        val variantId = body.text("variant_id")?.toLongOrNull() ?: return Status.FAILED to "variant_id is required"
        val quantity = body.text("quantity")?.toIntOrNull() ?: 1
        if (quantity < 1) return Status.FAILED to "Quantity must be at least 1"
        val product = catalogue.productsById[productId] ?: return Status.FAILED to "Product not found"
        val title = product.text("title")!!
        val (variantProduct, _) = catalogue.variants[variantId] ?: return Status.FAILED to "Variant not found"
        if (variantProduct !== product) return Status.FAILED to "Variant $variantId is not a variant of $title"
        val type = catalogue.sugarType(product)
        val isGwp = body.text("is_gwp")?.toIntOrNull() ?: 0
        // The app sends the type its request class stands for; bulk buy always says "single".
        val sentType = body.text("sugar_product_type")?.toIntOrNull()
        if (!fromBulk && sentType != null && sentType != type) return Status.FAILED to "$title cannot be added as this product type"
        if (fromBulk && type != Catalogue.SINGLE && type != Catalogue.SWATCHES) return Status.FAILED to "$title needs a choice on its page"
        if (type == Catalogue.GWP && isGwp != 1) return Status.FAILED to "$title comes free with an offer"

        var options: JsonElement? = null
        val parts = ArrayList<Long>()
        when (type) {
            Catalogue.KIT -> {
                val slots = product.arr("sugar_options").map { it.asJsonObject }
                val picks = body.arr("product_options_kit").map { it.asJsonObject }
                if (picks.size != slots.size) return Status.FAILED to "Choose all ${slots.size} products of $title"
                for ((i, slot) in slots.withIndex()) {
                    val pick = picks.firstOrNull { it.text("title") == slot.text("title") } ?: picks[i]
                    val pickId = pick.text("variant_id")?.toLongOrNull()
                    if (pickId == null || slot.arr("variant_ids").none { it.asLong == pickId }) {
                        return Status.FAILED to "Choose a product for ${slot.text("title")}"
                    }
                    parts.add(pickId)
                }
                options = toJson(slots.mapIndexed { i, slot ->
                    val (pp, pv) = catalogue.variants[parts[i]]!!
                    jsonOf("title" to slot.text("title"), "product_id" to pp.text("id")!!.toLong(), "variant_id" to parts[i],
                        "product_title" to pp.text("title"), "image_url" to (pv.text("image") ?: pp.arr("images").firstOrNull()?.asString))
                })
            }
            Catalogue.GIFT_CARD -> {
                val card = body.obj("product_options_giftcard")
                val name = card?.text("name") ?: return Status.FAILED to "Enter the recipient's name"
                val email = card.text("email")?.takeIf { it.matches(Regex("^(.+)@(.+)$")) } ?: return Status.FAILED to "Enter the recipient's email"
                options = jsonOf("name" to name, "email" to email)
            }
        }

        val lines = store.cart(owner)
        val line = lines.firstOrNull { it.key == CartLine(productId, variantId, type, 0, isGwp, options).key }
        val inCart = line?.quantity ?: 0
        val limits = store.catalogue.settings.obj("cart")
        val perItem = limits?.text("per_item")?.toInt() ?: Int.MAX_VALUE
        val overall = limits?.text("overall")?.toInt() ?: Int.MAX_VALUE
        val units = lines.filter { it.variantId == variantId }.sumOf { it.quantity } + quantity
        val available = store.stock[variantId] ?: 0
        if (available <= 0) return Status.OUT_OF_RANGE to "$title is out of stock"
        if (units > available) return Status.OUT_OF_RANGE to "Only $available units of $title are left"
        for (part in parts) {
            val (pp, pv) = catalogue.variants[part]!!
            if ((store.stock[part] ?: 0) < quantity) return Status.OUT_OF_RANGE to "${pp.text("title")} (${pv.text("title")}) is out of stock"
        }
        if (inCart + quantity > perItem) return Status.OUT_OF_RANGE to "Max $perItem units allowed per product"
        if (store.bagQuantity(owner) + quantity > overall) return Status.OUT_OF_RANGE to "Oops, the bag is heavy! You can add up to $overall units"

        if (line != null) line.quantity += quantity
        else lines.add(CartLine(productId, variantId, type, quantity, isGwp, options))
        return null
    }
}
