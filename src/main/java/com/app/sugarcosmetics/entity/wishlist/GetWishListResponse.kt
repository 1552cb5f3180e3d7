/*
 * Extends SugarResponse with a nullable, mutable list of wishlist product bodies.
 */
package com.app.sugarcosmetics.entity.wishlist

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class GetWishListResponse(
    val resbody: ArrayList<GetWishListResponseBody>?
) : SugarResponse()
