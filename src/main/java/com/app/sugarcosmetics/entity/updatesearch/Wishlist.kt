/*
 * Nests a wishlist result inside search data, with status, message, items and errors.
 */
package com.app.sugarcosmetics.entity.updatesearch

import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody

data class Wishlist(
    val statusId: Long?,
    val message: String?,
    val resbody: List<GetWishListResponseBody>?,
    val error: List<String>?
)
