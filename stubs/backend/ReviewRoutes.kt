// Stand-in replacement of the app's backend, for local runs and tests: product reviews (the approved
// list paged with the rating summary, the customer's own review to read, post, edit and delete,
// review eligibility) and the photos customers upload with their reviews.
package com.app.sugarcosmetics.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URI
import java.util.Base64
import kotlin.math.roundToInt

object ReviewRoutes {
    private const val MAX_PHOTOS = 5
    private const val MAX_PHOTO_BYTES = 5 * 1024 * 1024
    /** Uploaded photos are served here; the catalogue's own review images live under /images/. */
    private const val PHOTO_PATH = "/review-photos/"

    fun register(r: Router) {
        r.api("GET", "reviews", "getApproveRating") { approved(it) }
        r.api("POST", "reviews", "getCustRating") { customerRating(it) }
        r.api("POST", "reviews", "postRating") { post(it) }
        r.api("PUT", "reviews", "updateCustRating") { update(it) }
        r.api("PUT", "reviews", "deleteReviewByCust") { delete(it) }
        r.api("POST", "reviews", "getDeliveryCheck") { deliveryCheck(it) }
        r.prefix("GET", PHOTO_PATH) { photo(it) }
    }

    /** The signed-in customer; reviews of one's own need a session. */
    private fun customerId(call: Call): Long = call.session?.customerId ?: throw ApiException(401, "Sign in to continue")

    /** The reviews of a product, newest first. */
    private fun reviewsOf(store: Store, productId: Long): List<JsonObject> = store.reviews
        .filter { it.text("product_id")?.toLong() == productId }
        .sortedWith(compareByDescending<JsonObject> { it.text("created_at") }.thenByDescending { it.text("id")!!.toLong() })

    private fun ownReview(store: Store, productId: Long, customerId: Long): JsonObject? =
        reviewsOf(store, productId).firstOrNull { it.text("customer_id")?.toLong() == customerId }

    /** The mean rating, to two places; 0 when there is no review. */
    private fun average(reviews: List<JsonObject>): Double =
        if (reviews.isEmpty()) 0.0 else (reviews.map { it.text("rating")!!.toDouble() }.average() * 100).roundToInt() / 100.0

    /** RatingResbody: the product's review count and average after a change. */
    private fun summary(store: Store, productId: Long): JsonObject {
        val all = reviewsOf(store, productId)
        return jsonOf("count" to all.size, "avgRating" to average(all))
    }

    /** entity.review.Variant for a catalogue variant. */
    private fun variantJson(store: Store, variantId: Long): JsonObject? {
        val (p, v) = store.catalogue.variants[variantId] ?: return null
        return jsonOf(
            "variant_id" to variantId, "variant_title" to v.text("title"), "sku" to v.text("sku"),
            "image_url" to (v.text("image") ?: p.arr("images").firstOrNull()?.asString)
        )
    }

    /** A stored review as entity.review.Rows / CustomerReview read it; uploaded photos get this server's address. */
    private fun reviewJson(call: Call, r: JsonObject): JsonObject {
        val rating = r.text("rating")!!.toDouble()
        return jsonOf(
            "review_id" to r.text("id")!!.toLong(),
            "customer_id" to r.text("customer_id")?.toLong(),
            "first_name" to r.text("first_name"),
            "last_name" to r.text("last_name"),
            "product_id" to r.text("product_id")!!.toLong(),
            "variant_id" to r.arr("variant_ids").mapNotNull { variantJson(call.store, it.asLong) },
            "rating" to rating,
            "title" to r.text("title"),
            "description" to r.text("description"),
            "imageURL" to r.arr("images").map { it.asString }.map { if (it.startsWith(PHOTO_PATH)) call.baseUrl + it else it },
            "display_rating" to "%.1f".format(rating),
            "review_exists" to true,
            "createdAt" to r.text("created_at"),
            "updatedAt" to (r.text("updated_at") ?: r.text("created_at"))
        )
    }

    /**
     * reviews/getApproveRating?product_id&customer_id&page&limit: the rating summary over every
     * review of the product, the asking customer's own review apart, and one page of the others.
     */
    private fun approved(call: Call): Reply {
        val store = call.store
        val productId = call.query["product_id"]?.toLongOrNull() ?: return failed("product_id is required")
        store.catalogue.productsById[productId] ?: return failed("Product not found")
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val limit = call.query["limit"]?.toIntOrNull() ?: 20
        if (page < 1 || limit < 1) return failed("page and limit must be positive")
        val all = reviewsOf(store, productId)
        val own = call.query["customer_id"]?.toLongOrNull()?.let { id -> all.firstOrNull { it.text("customer_id")?.toLong() == id } }
        val rows = all.filter { it !== own }.drop((page - 1) * limit).take(limit)
        return success("Reviews") {
            add("resbody", jsonOf(
                "count" to all.size,
                "avgRating" to average(all),
                "rows" to rows.map { reviewJson(call, it) },
                "customerReview" to own?.let { reviewJson(call, it) }
            ))
        }
    }

    /** reviews/getCustRating: the signed-in customer's review of the product. */
    private fun customerRating(call: Call): Reply {
        val customerId = customerId(call)
        val productId = call.long("product_id") ?: return failed("product_id is required")
        val review = ownReview(call.store, productId, customerId) ?: return failed("You have not reviewed this product yet")
        return success("Your review") { add("resbody", reviewJson(call, review)) }
    }

    /** The variant ids of a list of entity.review.Variant, each checked to be a variant of the product. */
    private fun variantIds(store: Store, list: JsonArray, productId: Long): Pair<List<Long>?, String?> {
        val ids = ArrayList<Long>()
        for (e in list) {
            val id = (if (e.isJsonObject) e.asJsonObject.text("variant_id") else null)?.toLongOrNull() ?: return null to "A shade is missing its variant_id"
            val (p, v) = store.catalogue.variants[id] ?: return null to "Variant $id not found"
            if (p.text("id")!!.toLong() != productId) return null to "${v.text("title")} is not a shade of this product"
            if (id !in ids) ids.add(id)
        }
        return ids to null
    }

    /** Decodes base64 photos (PNG or JPEG, as the app encodes them); the error message when one cannot be used. */
    private fun decodePhotos(list: JsonArray): Pair<List<ByteArray>?, String?> {
        val photos = ArrayList<ByteArray>()
        for (e in list) {
            val text = if (e.isJsonPrimitive) e.asString.trim() else ""
            if (text.isEmpty()) continue
            val bytes = try {
                Base64.getMimeDecoder().decode(text)
            } catch (ex: IllegalArgumentException) {
                return null to "A photo could not be read"
            }
            if (photoType(bytes) == null) return null to "Photos must be PNG or JPEG images"
            if (bytes.size > MAX_PHOTO_BYTES) return null to "Each photo must be under ${MAX_PHOTO_BYTES / (1024 * 1024)} MB"
            photos.add(bytes)
        }
        return photos to null
    }

    private fun photoType(bytes: ByteArray): String? = when {
        bytes.size > 4 && bytes[0] == 0x89.toByte() && bytes[1] == 'P'.code.toByte() && bytes[2] == 'N'.code.toByte() && bytes[3] == 'G'.code.toByte() -> "image/png"
        bytes.size > 3 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte() && bytes[2] == 0xFF.toByte() -> "image/jpeg"
        else -> null
    }

    private fun savePhotos(store: Store, reviewId: Long, photos: List<ByteArray>): List<String> = photos.map { bytes ->
        val path = PHOTO_PATH + reviewId + "-" + store.token(6) + if (photoType(bytes) == "image/png") ".png" else ".jpg"
        store.reviewPhotos[path] = bytes
        path
    }

    /** reviews/postRating (ReviewRequest): the signed-in customer's one review of a product. */
    private fun post(call: Call): Reply {
        val store = call.store
        val customerId = customerId(call)
        val body = call.body()
        val productId = body.text("product_id")?.toLongOrNull() ?: return failed("product_id is required")
        store.catalogue.productsById[productId] ?: return failed("Product not found")
        val rating = body.text("rating")?.toDoubleOrNull()
        if (rating == null || rating < 1 || rating > 5 || rating % 1 != 0.0) return failed("Rate the product from 1 to 5 stars")
        if (ownReview(store, productId, customerId) != null) return failed("You have already reviewed this product")
        val (variants, variantError) = variantIds(store, body.arr("variant_id"), productId)
        if (variants == null) return failed(variantError!!)
        val (photos, photoError) = decodePhotos(body.arr("base64"))
        if (photos == null) return failed(photoError!!)
        if (photos.size > MAX_PHOTOS) return failed("Add up to $MAX_PHOTOS photos")

        val customer = store.customers[customerId]
        val id = (store.reviews.mapNotNull { it.text("id")?.toLong() }.maxOrNull() ?: 9000000000L) + 1
        val review = jsonOf(
            "id" to id, "product_id" to productId, "customer_id" to customerId,
            "first_name" to (body.text("first_name") ?: customer?.firstName),
            "last_name" to (body.text("last_name") ?: customer?.lastName),
            "variant_ids" to variants, "rating" to rating.toInt(),
            "title" to body.text("title"), "description" to body.text("description"),
            "images" to savePhotos(store, id, photos), "created_at" to store.now()
        )
        store.reviews.add(review)
        return success("Thank you for your review") { add("resbody", reviewJson(call, review)) }
    }

    /**
     * reviews/updateCustRating (UpdateReviewRequest): rating, title and description as sent (a null
     * title or description clears it), shades when sent, the photos named in url removed and those
     * in base64 added.
     */
    private fun update(call: Call): Reply {
        val store = call.store
        val customerId = customerId(call)
        val body = call.body()
        val reviewId = body.text("review_id")?.toLongOrNull() ?: return failed("review_id is required")
        val review = store.reviews.firstOrNull { it.text("id")?.toLong() == reviewId } ?: return failed("Review not found")
        if (review.text("customer_id")?.toLong() != customerId) return failed("You can only edit your own review")
        val productId = review.text("product_id")!!.toLong()
        if (body.text("product_id")?.toLongOrNull()?.let { it != productId } == true) return failed("The review is of another product")
        val rating = body.text("rating")?.toDoubleOrNull()
        if (rating == null || rating < 1 || rating > 5 || rating % 1 != 0.0) return failed("Rate the product from 1 to 5 stars")
        val sentVariants = body.get("variant_id")?.takeIf { it.isJsonArray }?.asJsonArray
        val (variants, variantError) = if (sentVariants != null) variantIds(store, sentVariants, productId) else null to null
        if (variantError != null) return failed(variantError)
        val (photos, photoError) = decodePhotos(body.arr("base64"))
        if (photos == null) return failed(photoError!!)
        // The app names removed photos by the URLs it was given; they are matched by path.
        val removed = body.arr("url").mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asString?.let { pathOf(it) } }.toSet()
        val kept = review.arr("images").map { it.asString }.filter { pathOf(it) !in removed }
        if (kept.size + photos.size > MAX_PHOTOS) return failed("Add up to $MAX_PHOTOS photos")

        review.arr("images").map { it.asString }.filter { pathOf(it) in removed }.forEach { store.reviewPhotos.remove(it) }
        review.add("images", toJson(kept + savePhotos(store, reviewId, photos)))
        review.addProperty("rating", rating.toInt())
        review.add("title", toJson(body.text("title")))
        review.add("description", toJson(body.text("description")))
        if (variants != null) review.add("variant_ids", toJson(variants))
        review.addProperty("updated_at", store.now())
        return success("Your review is updated") { add("resbody", jsonOf("customerReview" to reviewJson(call, review))) }
    }

    private fun pathOf(url: String): String = try {
        URI(url).path ?: url
    } catch (e: Exception) {
        url
    }

    /** reviews/deleteReviewByCust: removes the customer's review of the product; answers the new summary. */
    private fun delete(call: Call): Reply {
        val store = call.store
        val customerId = customerId(call)
        val productId = call.long("product_id") ?: return failed("product_id is required")
        val review = ownReview(store, productId, customerId) ?: return failed("You have not reviewed this product")
        store.reviews.remove(review)
        review.arr("images").forEach { store.reviewPhotos.remove(it.asString) }
        return success("Your review is removed") { add("resbody", summary(store, productId)) }
    }

    /**
     * reviews/getDeliveryCheck: whether the signed-in customer may review the product, and the shades
     * the review is of: every signed-in customer who has not reviewed the product yet may, for all of
     * its shades.
     */
    private fun deliveryCheck(call: Call): Reply {
        val store = call.store
        val customerId = customerId(call)
        val productId = call.long("product_id") ?: return failed("product_id is required")
        val product = store.catalogue.productsById[productId] ?: return failed("Product not found")
        if (ownReview(store, productId, customerId) != null) {
            return success("You have already reviewed this product") {
                add("resbody", jsonOf("isReviewEnabled" to false, "variants" to JsonArray()))
            }
        }
        val variants = product.arr("variants").mapNotNull { variantJson(store, it.asJsonObject.text("id")!!.toLong()) }
        return success("Rate this product") { add("resbody", jsonOf("isReviewEnabled" to true, "variants" to variants)) }
    }

    private fun photo(call: Call): Reply {
        val bytes = call.store.reviewPhotos[call.path] ?: throw ApiException(404, "No such photo")
        return Reply(200, photoType(bytes)!!, bytes)
    }
}
