/*
 * Data class for one product record returned after removing a wishlist entry, with an image and a
 * variant list; every field is nullable, so keys absent from the data stay null.
 */
package com.app.sugarcosmetics.entity.wishlist

import com.app.sugarcosmetics.entity.wishlist_v2.Image
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import java.util.ArrayList

data class RemoveWishListResbody(
    val id: Long?,
    val title: String?,
    val body_html: String?,
    val vendor: String?,
    val product_type: String?,
    val created_at: String?,
    val handle: String?,
    val updated_at: String?,
    val published_at: String?,
    val template_suffix: String?,
    val published_scope: String?,
    val tags: String?,
    val admin_graphql_api_id: String?,
    val image: Image?,
    val variants: ArrayList<Variants>?
)
