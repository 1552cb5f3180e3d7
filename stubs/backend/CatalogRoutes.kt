// Stand-in replacement of the app's backend, for local runs and tests: collections (sort, facet
// filters, paging), the hosted product search and the search landing (recent and trending searches,
// hot picks), wishlists, and offers.
package com.app.sugarcosmetics.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant
import java.util.WeakHashMap

/** A wishlisted variant. */
class WishEntry(val productId: Long, val variantId: Long)

/** What this file keeps per backend: wishlists and searches by owner, and how often each term was searched. */
class CatalogState {
    val wishlists = HashMap<String, MutableList<WishEntry>>()
    val searches = HashMap<String, MutableList<String>>()
    val searchCreatedAt = HashMap<String, String>()
    val searchUpdatedAt = HashMap<String, String>()
    /** How often each term was searched, by its lowercase form, and the form it was first searched in. */
    val searchCounts = LinkedHashMap<String, Int>()
    val searchTerms = HashMap<String, String>()

    fun wishlist(owner: String): MutableList<WishEntry> = wishlists.getOrPut(owner) { ArrayList() }
}

private val catalogStates = WeakHashMap<Store, CatalogState>()

/** This backend's catalog state (touched under the store's lock, as every handler is). */
val Store.catalogState: CatalogState get() = catalogStates.getOrPut(this) { CatalogState() }

/** Whether the owner ("customer:<id>") has any variant of the product in the wishlist. */
fun Store.isWishlisted(owner: String?, productId: Long): Boolean =
    owner != null && catalogState.wishlists[owner]?.any { it.productId == productId } == true

object CatalogRoutes {

    /** The six text facets a collection filter can hold, as TextFacets names them. */
    private val FACETS = listOf("product_type", "feature", "finish", "product_formulation", "product_shade", "product_concern")
    private const val RECENT_SEARCHES = 10
    private const val TRENDING_SEARCHES = 6

    fun register(r: Router) {
        r.api("POST", "collections", "getCollectionv2") { collection(it) }
        r.plain("POST", "/search/v2") { search(it) }
        r.api("POST", "search", "search") { searchLanding(it) }
        r.api("POST", "search", "postSearch") { postSearch(it) }
        r.api("POST", "search", "deleteUserSearch") { deleteUserSearch(it) }
        r.api("POST", "wishlist", "addWishlist") { addWishlist(it) }
        r.api("POST", "wishlist", "getWishlist") { getWishlist(it) }
        r.api("POST", "wishlist", "removeWishlist") { removeWishlist(it) }
        r.api("GET", "appconfig", "getoffers") { offers(it) }
    }

    private fun stockOf(store: Store): (Long) -> Int = { store.stock[it] ?: 0 }

    /** The signed-in customer's owner key, or null for a guest. */
    private fun customerOwner(call: Call): String? = call.session?.let { "customer:" + it.customerId }

    private fun price(p: JsonObject): Double = p.arr("variants").firstOrNull()?.asJsonObject?.text("price")?.toDouble() ?: 0.0

    private fun rating(p: JsonObject): JsonObject? = p.obj("rating")

    private fun inStock(store: Store, p: JsonObject): Boolean =
        p.arr("variants").any { (store.stock[it.asJsonObject.text("id")!!.toLong()] ?: 0) > 0 }

    /** The values a product has for a facet: product_type is the product's own, the rest come from its facets. */
    private fun facetValues(p: JsonObject, facet: String): List<String> =
        if (facet == "product_type") listOfNotNull(p.text("product_type"))
        else p.obj("facets")?.arr(facet)?.map { it.asString } ?: emptyList()

    private fun tags(p: JsonObject): List<String> = p.text("tags")?.split(",")?.map { it.trim() } ?: emptyList()

    // ---- collections ----

    /**
     * collections/getCollectionv2: one page (skip, count) of a collection's products, filtered by
     * the text facets (any chosen value within a facet, every facet with a choice) and sorted by
     * relevance (the collection's order), price-low, price-high, rating or product-new. Tiles sit
     * at their positions in the unfiltered, unsorted listing.
     */
    private fun collection(call: Call): Reply {
        call.session // a token, when sent, must be valid
        val store = call.store
        val catalogue = store.catalogue
        val body = call.body()
        val handle = body.text("collection_handle") ?: return failed("collection_handle is required")
        val collection = catalogue.collections.firstOrNull { it.text("handle") == handle }
            ?: return failed("Collection not found")
        val skip = body.text("skip")?.toIntOrNull() ?: 0
        val count = body.text("count")?.toIntOrNull() ?: 20
        if (skip < 0 || count <= 0) return failed("skip and count must be positive")
        val filter = body.obj("filter")
        val sort = body.text("sort") ?: "relevance"

        val products = collection.arr("products").mapNotNull { catalogue.productsByHandle[it.asString] }
        val chosen = FACETS.associateWith { facet -> filter?.arr(facet)?.mapNotNull { e -> e.takeIf { !it.isJsonNull }?.asString } ?: emptyList() }
        var listed = products.filter { p -> chosen.all { (facet, values) -> values.isEmpty() || facetValues(p, facet).any { it in values } } }
        listed = when (sort) {
            "relevance" -> listed
            "price-low" -> listed.sortedBy { price(it) }
            "price-high" -> listed.sortedByDescending { price(it) }
            "rating" -> listed.sortedByDescending { rating(it)?.text("average")?.toDouble() ?: 0.0 }
            "product-new" -> listed.sortedByDescending { it.text("created_at") ?: "" }
            else -> return failed("Unknown sort: $sort")
        }

        val owner = customerOwner(call)
        val rows = ArrayList<JsonObject>()
        listed.forEach { rows.add(collectionResult(store, handle, it, owner)) }
        if (sort == "relevance" && chosen.values.all { it.isEmpty() }) {
            for (tile in collection.arr("tiles").map { it.asJsonObject }.sortedBy { it.text("position")!!.toInt() }) {
                val at = tile.text("position")!!.toInt().coerceIn(0, rows.size)
                rows.add(at, jsonOf("collection_handle" to handle, "tile" to jsonOf(
                    "image_url" to tile.text("image_url"), "image_href" to tile.text("image_href"), "image_alt" to tile.text("image_alt"))))
            }
        }

        val textFacets = JsonObject()
        for (facet in FACETS) {
            val values = products.flatMap { facetValues(it, facet) }.distinct()
            if (values.isNotEmpty()) textFacets.add(facet, toJson(values))
        }
        val selected = JsonObject()
        for ((facet, values) in chosen) if (values.isNotEmpty()) selected.add(facet, toJson(values))
        val banners = collection.arr("bannerImages")

        return success("Collection") {
            add("resbody", jsonOf(
                "result" to rows.drop(skip).take(count),
                "textFacets" to textFacets,
                "collection" to jsonOf("title" to (collection.text("title") ?: ""), "body_html" to (collection.text("body_html") ?: "")),
                "stickyText" to collection.text("stickyText"),
                "bannerImages" to banners.takeIf { it.size() > 0 },
                "selectedtextFacets" to selected,
                "bulk_buy" to collection.text("bulk_buy")
            ))
        }
    }

    /** entity.collection.Result for a product. */
    private fun collectionResult(store: Store, handle: String, p: JsonObject, owner: String?): JsonObject {
        val id = p.text("id")!!.toLong()
        return jsonOf(
            "id" to id,
            "handle" to p.text("handle"),
            "collection_handle" to handle,
            "product_json" to store.catalogue.productJson(p, stockOf(store)),
            "youtube_id" to p.text("youtube_id"),
            "product_type" to p.text("product_type"),
            "product_feature" to facetValues(p, "feature").joinToString(", ").ifEmpty { null },
            "product_finish" to facetValues(p, "finish").joinToString(", ").ifEmpty { null },
            "product_price" to price(p).toInt(),
            "product_created_at" to p.text("created_at"),
            "isWishlisted" to store.isWishlisted(owner, id),
            "rating" to rating(p)
        )
    }

    // ---- product search (the hosted search service's v2 query) ----

    /**
     * The text a product is searched by, per search field the query names: title, product_type,
     * tags, vendor, variants.sku, feature, finish, color (the variants' titles).
     */
    private fun fieldText(p: JsonObject, field: String): String = when (field) {
        "variants.sku" -> p.arr("variants").joinToString(" ") { it.asJsonObject.text("sku") ?: "" }
        "color" -> p.arr("variants").joinToString(" ") { it.asJsonObject.text("title") ?: "" }
        "feature", "finish" -> facetValues(p, field).joinToString(" ")
        else -> p.text(field) ?: ""
    }

    /**
     * The filter expression: clauses "field = value" joined by AND, over isActive (1 when a variant
     * is in stock) and isSearchable (1 for everything sold on its own, i.e. not the free gifts).
     */
    private fun matchesFilter(store: Store, p: JsonObject, filter: String?): Boolean {
        if (filter.isNullOrBlank()) return true
        return filter.split(Regex("\\s+AND\\s+", RegexOption.IGNORE_CASE)).all { clause ->
            val parts = clause.split("=").map { it.trim() }
            if (parts.size != 2) throw ApiException(400, "Unsupported filter clause: $clause")
            val actual = when (parts[0]) {
                "isActive" -> if (inStock(store, p)) "1" else "0"
                "isSearchable" -> if (store.catalogue.sugarType(p) == Catalogue.GWP) "0" else "1"
                else -> throw ApiException(400, "Unsupported filter field: ${parts[0]}")
            }
            actual == parts[1]
        }
    }

    /**
     * /search/v2: the products whose searched fields hold every word of the query (a word of at
     * least five letters may be one letter off when typoTolerance is on), filtered by the filter
     * expression and the text facet filters, sorted by relevance (title matches first) or by
     * discounted_price, and paged by skip and count. textFacets count the matches before the facet
     * filters, so every choice stays offered.
     */
    private fun search(call: Call): Reply {
        if (call.header("Authorization") == null) throw ApiException(401, "An access token is required")
        val store = call.store
        val q = call.body()
        val text = q.text("query")?.lowercase() ?: ""
        val words = text.split(Regex("\\s+")).filter { it.isNotEmpty() }
        val fields = q.arr("searchFields").map { it.asString }.ifEmpty { listOf("title") }
        val typos = (q.text("typoTolerance")?.toIntOrNull() ?: 0) > 0
        val skip = q.text("skip")?.toIntOrNull() ?: 0
        val count = q.text("count")?.toIntOrNull() ?: 20
        val started = System.nanoTime()

        fun matches(haystack: String, word: String): Boolean {
            if (haystack.contains(word)) return true
            if (!typos || word.length < 5) return false
            // A whole word, or the start of one, one letter off.
            return haystack.split(Regex("[^a-z0-9]+")).any { oneEditApart(it, word) || (it.length > word.length && oneEditApart(it.take(word.length), word)) }
        }

        val found = store.catalogue.products.filter { p ->
            val haystack = fields.joinToString(" ") { fieldText(p, it) }.lowercase()
            words.all { matches(haystack, it) } && matchesFilter(store, p, q.text("filter"))
        }
        val facetFilters = q.obj("textFacetFilters")
        val facetNames = listOf("product_type", "feature", "finish")
        val filtered = found.filter { p ->
            facetNames.all { facet ->
                val chosen = facetFilters?.arr(facet)?.mapNotNull { e -> e.takeIf { !it.isJsonNull }?.asString } ?: emptyList()
                chosen.isEmpty() || facetValues(p, facet).any { it in chosen }
            }
        }
        val sortKey = q.arr("sort").firstOrNull()?.asString ?: "relevance"
        val sorted = when (sortKey) {
            "relevance" -> filtered.sortedByDescending { p -> words.count { (p.text("title") ?: "").lowercase().contains(it) } }
            "discounted_price" -> filtered.sortedBy { price(it) }
            "-discounted_price" -> filtered.sortedByDescending { price(it) }
            else -> throw ApiException(400, "Unknown sort: $sortKey")
        }

        val textFacets = JsonObject()
        for (facet in q.arr("textFacets").map { it.asString }.filter { it in facetNames }) {
            val counts = LinkedHashMap<String, Int>()
            found.forEach { p -> facetValues(p, facet).forEach { counts[it] = (counts[it] ?: 0) + 1 } }
            textFacets.add(facet, toJson(counts.map { (label, n) -> jsonOf("label" to label, "value" to n) }))
        }
        val page = sorted.drop(skip).take(count)
        val o = JsonObject()
        o.add("results", toJson(page.mapIndexed { i, p -> searchResult(store, p, skip + i) }))
        o.add("textFacets", textFacets)
        o.addProperty("totalHits", sorted.size)
        o.addProperty("responseTime", (System.nanoTime() - started) / 1_000_000)
        o.addProperty("uniqueId", store.token(8))
        return Reply.json(o)
    }

    private fun oneEditApart(a: String, b: String): Boolean {
        if (a == b) return true
        if (Math.abs(a.length - b.length) > 1) return false
        var i = 0
        var j = 0
        var edits = 0
        while (i < a.length && j < b.length) {
            if (a[i] == b[j]) {
                i++; j++
                continue
            }
            if (++edits > 1) return false
            when {
                a.length > b.length -> i++
                a.length < b.length -> j++
                else -> { i++; j++ }
            }
        }
        return edits + (a.length - i) + (b.length - j) <= 1
    }

    /** entity.search.Results for a product, with every variant field the search result class reads. */
    private fun searchResult(store: Store, p: JsonObject, rank: Int): JsonObject {
        val catalogue = store.catalogue
        val product = catalogue.productJson(p, stockOf(store))
        val id = p.text("id")!!.toLong()
        val variants = product.arr("variants").map { it.asJsonObject }.map { v ->
            val stock = v.text("inventory_quantity")?.toInt() ?: 0
            jsonOf(
                "id" to v.text("id")!!.toLong(), "product_id" to id, "title" to (v.text("title") ?: ""),
                "price" to (v.text("price")?.toDouble() ?: 0.0),
                "compare_at_price" to (v.text("compare_at_price") ?: v.text("price") ?: "0"),
                "inventory_quantity" to stock, "old_inventory_quantity" to stock,
                "inventory_management" to "shopify", "inventory_policy" to "deny", "inventory_item_id" to v.text("id")!!.toLong(),
                "requires_shipping" to (catalogue.sugarType(p) != Catalogue.GIFT_CARD), "taxable" to true,
                "created_at" to (v.text("created_at") ?: p.text("created_at") ?: ""), "updated_at" to (v.text("updated_at") ?: p.text("updated_at") ?: ""),
                "option1" to (v.text("option1") ?: v.text("title") ?: ""), "option2" to "", "option3" to "",
                "sku" to v.text("sku"), "grams" to (v.text("grams")?.toDouble()?.toInt() ?: 0), "barcode" to (v.text("barcode") ?: ""),
                "weight" to v.text("weight")?.toDouble(), "weight_unit" to (v.text("weight_unit") ?: "g"),
                "fulfillment_service" to "manual", "position" to (v.text("position")?.toInt() ?: 1), "image_id" to ""
            )
        }
        val images = product.arr("images").map { it.asJsonObject }.map { img ->
            jsonOf("id" to img.text("id")?.toLong(), "product_id" to id, "position" to img.text("position")?.toInt(), "alt" to img.text("alt"),
                "width" to img.text("width")?.toInt(), "height" to img.text("height")?.toInt(), "src" to img.text("src"),
                "created_at" to img.text("created_at"), "updated_at" to img.text("updated_at"),
                "variant_ids" to img.arr("variant_ids").map { it.asString })
        }
        val tags = tags(p)
        return jsonOf(
            "id" to id, "handle" to p.text("handle"), "title" to p.text("title"), "vendor" to p.text("vendor"),
            "product_type" to p.text("product_type"), "tags" to p.text("tags"),
            "created_at" to p.text("created_at"), "updated_at" to p.text("updated_at"), "published_at" to p.text("published_at"),
            "image" to images.firstOrNull(), "images" to images, "variants" to variants, "options" to p.arr("options"),
            "price" to price(p).toLong(), "discounted_price" to price(p).toInt(),
            "discount" to variants.firstOrNull()?.let { v -> ((v.text("compare_at_price")!!.toDouble() - v.text("price")!!.toDouble())).toLong() },
            "feature" to facetValues(p, "feature"), "finish" to facetValues(p, "finish"),
            "collections" to catalogue.collections.filter { c -> c.arr("products").any { it.asString == p.text("handle") } }.map { it.text("handle") },
            "isActive" to (if (inStock(store, p)) 1 else 0),
            "isHotProduct" to (if ("trending" in tags) 1 else 0), "isNewArrival" to (if ("new" in tags) 1 else 0),
            "popularity_score" to (rating(p)?.text("count")?.toInt() ?: 0), "_rank" to rank.toFloat(),
            "rating" to rating(p)
        )
    }

    // ---- search landing, per owner ----

    private fun userSearch(call: Call, owner: String): JsonObject {
        val state = call.store.catalogState
        return jsonOf(
            "customer_id" to call.session?.customerId,
            "search_text" to (state.searches[owner] ?: emptyList<String>()),
            "createdAt" to state.searchCreatedAt[owner], "updatedAt" to state.searchUpdatedAt[owner]
        )
    }

    /**
     * search/search: the owner's recent searches, the trending searches (the terms searched most
     * by everyone, then the kinds of the products tagged trending), hot picks (the trending
     * products) and, for a signed-in customer, the wishlist.
     */
    private fun searchLanding(call: Call): Reply {
        val owner = call.owner()
        val store = call.store
        val catalogue = store.catalogue
        val trendingProducts = catalogue.products.filter { "trending" in tags(it) && catalogue.sugarType(it) != Catalogue.GWP }
        val state = store.catalogState
        val terms = state.searchCounts.entries.sortedByDescending { it.value }.map { state.searchTerms[it.key] ?: it.key }
        val trending = (terms + trendingProducts.mapNotNull { it.text("product_type") }).distinctBy { it.lowercase() }.take(TRENDING_SEARCHES)
        val hotPicks = trendingProducts.map { p ->
            jsonOf("product_text" to p.text("title"), "imageURL" to p.arr("images").firstOrNull()?.asString, "link" to productLink(p))
        }
        val customer = customerOwner(call)
        val wishlist = if (customer != null) success("Wishlist") { add("resbody", wishlistItems(store, customer)) }.json
            else failed("Sign in to see your wishlist") { add("resbody", JsonArray()) }.json
        return success("Search") {
            add("resbody", jsonOf(
                "userSearch" to userSearch(call, owner),
                "trendingSearches" to trending.map { jsonOf("product_text" to it, "link" to null) },
                "hotPicks" to hotPicks,
                "wishlist" to wishlist
            ))
        }
    }

    private fun productLink(p: JsonObject) = "https://in.shop.example/products/" + p.text("handle")

    /** search/postSearch: records a term at the top of the owner's recent searches and counts it. */
    private fun postSearch(call: Call): Reply {
        val owner = call.owner()
        val term = call.str("search_text")?.trim()?.takeIf { it.isNotEmpty() } ?: return failed("search_text is required")
        val state = call.store.catalogState
        val recent = state.searches.getOrPut(owner) { ArrayList() }
        recent.removeAll { it.equals(term, ignoreCase = true) }
        recent.add(0, term)
        while (recent.size > RECENT_SEARCHES) recent.removeAt(recent.size - 1)
        state.searchUpdatedAt[owner] = call.store.now()
        state.searchCreatedAt.putIfAbsent(owner, state.searchUpdatedAt[owner]!!)
        val key = term.lowercase()
        state.searchTerms.putIfAbsent(key, term)
        state.searchCounts[key] = (state.searchCounts[key] ?: 0) + 1
        return success("Search saved") { add("resbody", jsonOf("userSearch" to userSearch(call, owner))) }
    }

    /** search/deleteUserSearch: clears the owner's recent searches; resbody.search is how many went. */
    private fun deleteUserSearch(call: Call): Reply {
        val owner = call.owner()
        val state = call.store.catalogState
        val removed = state.searches.remove(owner)?.size ?: 0
        state.searchCreatedAt.remove(owner)
        state.searchUpdatedAt.remove(owner)
        return success("Search history cleared") { add("resbody", jsonOf("search" to removed)) }
    }

    // ---- wishlist (signed-in customers) ----

    /** A wishlist entry as GetWishListResponseBody: the product with the wishlisted variant first. */
    private fun wishlistItems(store: Store, owner: String): JsonArray {
        val items = JsonArray()
        for (entry in store.catalogState.wishlist(owner).asReversed()) {
            val p = store.catalogue.productsById[entry.productId] ?: continue
            val product = store.catalogue.productJson(p, stockOf(store))
            val variants = product.arr("variants").map { it.asJsonObject }
            product.add("variants", toJson(variants.filter { it.text("id")!!.toLong() == entry.variantId } +
                variants.filter { it.text("id")!!.toLong() != entry.variantId }))
            product.addProperty("template_suffix", null as String?)
            items.add(product)
        }
        return items
    }

    /**
     * wishlist/addWishlist: a WishList (product_id, variant_id), or one of the four move-to-wishlist
     * bodies (moveToWishlist 1 with the cart line's options under "cart"), whose cart line then
     * leaves the bag.
     */
    private fun addWishlist(call: Call): Reply {
        val owner = customerOwner(call) ?: return failed("Sign in to use your wishlist")
        val store = call.store
        val body = call.body()
        val productId = body.text("product_id")?.toLongOrNull() ?: return failed("product_id is required")
        val product = store.catalogue.productsById[productId] ?: return failed("Product not found")
        val variantId = body.text("variant_id")?.toLongOrNull()
            ?: product.arr("variants").first().asJsonObject.text("id")!!.toLong()
        val variantProduct = store.catalogue.variants[variantId]?.first
        if (variantProduct !== product) return failed("Variant $variantId is not a variant of ${product.text("title")}")

        val moved = body.text("moveToWishlist") == "1"
        if (moved) {
            val cart = body.obj("cart")
            val isGwp = cart?.text("is_gwp")?.toIntOrNull() ?: 0
            val lines = store.cart(owner)
            val line = lines.firstOrNull { it.variantId == variantId && it.isGwp == isGwp && sameOptions(it, cart) }
                ?: return failed("${product.text("title")} is not in your bag")
            lines.remove(line)
        }
        val wishlist = store.catalogState.wishlist(owner)
        val already = wishlist.any { it.productId == productId && it.variantId == variantId }
        if (!already) wishlist.add(WishEntry(productId, variantId))
        val title = product.text("title")
        return success(when {
            moved -> "$title moved to your wishlist"
            already -> "$title is already in your wishlist"
            else -> "$title added to your wishlist"
        })
    }

    /** Whether a cart line holds the kit picks or gift card recipient a move body names. */
    private fun sameOptions(line: CartLine, cart: JsonObject?): Boolean {
        val kit = cart?.arr("product_options_kit")?.map { it.asJsonObject.text("variant_id") }
        val card = cart?.obj("product_options_giftcard")
        val options = line.options
        return when {
            kit != null && kit.isNotEmpty() -> options is JsonArray && options.map { it.asJsonObject.text("variant_id") }.sortedBy { it } == kit.sortedBy { it }
            card != null -> options is JsonObject && options.text("name") == card.text("name") && options.text("email") == card.text("email")
            else -> true
        }
    }

    private fun getWishlist(call: Call): Reply {
        val owner = customerOwner(call) ?: return failed("Sign in to see your wishlist")
        val items = wishlistItems(call.store, owner)
        return success(if (items.size() == 0) "Your wishlist is empty" else "Wishlist") { add("resbody", items) }
    }

    /** wishlist/removeWishlist: the product's entry (the variant's, when one is named); resbody is what remains. */
    private fun removeWishlist(call: Call): Reply {
        val owner = customerOwner(call) ?: return failed("Sign in to use your wishlist")
        val store = call.store
        val productId = call.long("product_id") ?: return failed("product_id is required")
        val variantId = call.long("variant_id")
        val wishlist = store.catalogState.wishlist(owner)
        val removed = wishlist.removeAll { it.productId == productId && (variantId == null || it.variantId == variantId) }
        if (!removed) return failed("This product is not in your wishlist") { add("resbody", wishlistItems(store, owner)) }
        val title = store.catalogue.productsById[productId]?.text("title") ?: "Product"
        return success("$title removed from your wishlist") { add("resbody", wishlistItems(store, owner)) }
    }

    // ---- offers ----

    /** appconfig/getoffers: the offers still running, as banners (image and link). */
    private fun offers(call: Call): Reply {
        call.session // a token, when sent, must be valid
        val now = Instant.ofEpochMilli(call.store.nowMillis())
        val live = call.store.catalogue.offers.map { it.asJsonObject }.filter { o ->
            o.text("valid_till")?.let { Instant.parse(it).isAfter(now) } ?: true
        }
        if (live.isEmpty()) return failed("No offers right now") { add("resbody", JsonArray()) }
        return success("Offers") {
            add("resbody", toJson(live.map { jsonOf("image" to it.text("image"), "url" to it.text("url")) }))
        }
    }
}
