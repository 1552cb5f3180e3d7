// Stand-in replacement of the app's backend, for local runs and tests: the catalogue and other plain
// data files (stubs/backend/data, on the class path under backend/), and the product shape replies use.
package com.app.sugarcosmetics.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class Catalogue private constructor(private val root: String) {

    private fun read(name: String): JsonElement {
        val stream = Catalogue::class.java.classLoader.getResourceAsStream("$root/$name")
            ?: throw IllegalStateException("Backend data file $root/$name is not on the class path")
        return stream.use { JsonParser.parseString(it.readBytes().toString(Charsets.UTF_8)) }
    }

    val products: List<JsonObject> = read("products.json").asJsonArray.map { it.asJsonObject }
    val productsById: Map<Long, JsonObject> = products.associateBy { it.text("id")!!.toLong() }
    val productsByHandle: Map<String, JsonObject> = products.associateBy { it.text("handle")!! }
    /** Variant id to (product, variant). */
    val variants: Map<Long, Pair<JsonObject, JsonObject>> = products.flatMap { p ->
        p.arr("variants").map { v -> v.asJsonObject.text("id")!!.toLong() to (p to v.asJsonObject) }
    }.toMap()

    val collections: List<JsonObject> = read("collections.json").asJsonArray.map { it.asJsonObject }
    val categories: JsonArray = read("categories.json").asJsonArray
    val homeSections: List<JsonObject> = read("home.json").asJsonArray.map { it.asJsonObject }
    val offers: JsonArray = read("offers.json").asJsonArray
    val pincodes: List<JsonObject> = read("pincodes.json").asJsonArray.map { it.asJsonObject }
    val settings: JsonObject = read("settings.json").asJsonObject
    val remoteConfig: JsonObject = read("remote_config.json").asJsonObject
    val paymentMethods: JsonObject = read("payment_methods.json").asJsonObject
    val storyGroups: List<JsonObject> = read("stories.json").asJsonArray.map { it.asJsonObject }
    val users: List<JsonObject> = read("users.json").asJsonArray.map { it.asJsonObject }
    val reviews: List<JsonObject> = read("reviews.json").asJsonArray.map { it.asJsonObject }
    val orders: List<JsonObject> = read("orders.json").asJsonArray.map { it.asJsonObject }

    /** The body of a content page (data/pages/<name>.html), or null. */
    fun page(name: String): String? {
        if (!name.matches(Regex("[a-z0-9-]+"))) return null
        return Catalogue::class.java.classLoader.getResourceAsStream("$root/pages/$name.html")
            ?.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    fun sugarType(product: JsonObject): Int = product.text("sugar_type")!!.toInt()

    /**
     * A product as the app's product classes read it (entity.home.Product, entity.product.Product):
     * image objects, variants with live stock, their offers and product links, and for kits the
     * choices of every slot.
     */
    fun productJson(p: JsonObject, stockOf: (Long) -> Int): JsonObject {
        val out = p.deepCopy()
        val id = p.text("id")!!.toLong()
        val title = p.text("title")
        val variants = p.arr("variants").map { it.asJsonObject }
        val images = JsonArray()
        p.arr("images").forEachIndexed { i, e ->
            val src = e.asString
            images.add(jsonOf(
                "id" to id * 100 + i + 1, "product_id" to id, "position" to i + 1, "alt" to title,
                "width" to 600, "height" to 600, "src" to src,
                "variant_ids" to variants.filter { it.text("image") == src }.map { it.text("id") },
                "created_at" to p.text("created_at"), "updated_at" to p.text("updated_at")
            ))
        }
        out.add("images", images)
        out.add("image", if (images.size() > 0) images[0] else null)
        out.remove("offers")
        out.add("variants", JsonArray().also { a ->
            variants.forEachIndexed { i, v -> a.add(variantJson(p, v, stockOf).also { it.addProperty("position", i + 1) }) }
        })
        out.addProperty("youtubeId", p.text("youtube_id"))
        out.addProperty("price", variants.firstOrNull()?.text("price")?.toDouble())
        out.addProperty("product_id", id)
        if (p.has("sugar_options")) {
            out.add("sugar_options", JsonArray().also { a ->
                for (slot in p.arr("sugar_options").map { it.asJsonObject }) {
                    a.add(jsonOf(
                        "title" to slot.text("title"),
                        "swatch" to slot.text("swatch")?.toDouble(),
                        "products" to slot.arr("variant_ids").mapNotNull { vid ->
                            this.variants[vid.asLong]?.let { (kp, kv) -> variantJson(kp, kv, stockOf) }
                        }
                    ))
                }
            })
        }
        return out
    }

    /** A variant with its product's links (product_id, handle, parent title and image) and offers. */
    fun variantJson(p: JsonObject, v: JsonObject, stockOf: (Long) -> Int): JsonObject {
        val out = v.deepCopy()
        val vid = v.text("id")!!.toLong()
        val parentImage = p.arr("images").firstOrNull()?.asString
        out.addProperty("product_id", p.text("id")!!.toLong())
        out.addProperty("variant_id", vid)
        out.addProperty("handle", p.text("handle"))
        out.addProperty("parent_title", p.text("title"))
        out.addProperty("parent_image", parentImage)
        if (!out.has("image")) out.addProperty("image", parentImage)
        if (!out.has("images")) out.add("images", toJson(listOfNotNull(out.text("image"))))
        out.addProperty("inventory_quantity", stockOf(vid))
        out.addProperty("inventory_policy", "deny")
        out.addProperty("requires_shipping", sugarType(p) != GIFT_CARD)
        out.addProperty("taxable", true)
        out.add("offers", JsonArray().also { a ->
            for (offer in p.arr("offers").map { it.asJsonObject }) {
                val ids = offer.arr("variants_id").map { it.asString }
                if (ids.isEmpty() || vid.toString() in ids) a.add(offer)
            }
        })
        return out
    }

    companion object {
        const val SINGLE = 0
        const val SWATCHES = 1
        const val KIT = 2
        const val GIFT_CARD = 3
        const val GWP = 4

        fun load(root: String = "backend") = Catalogue(root)
    }
}
