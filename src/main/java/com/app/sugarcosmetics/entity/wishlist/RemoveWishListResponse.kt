/*
 * Response type whose resbody holds a nullable list of wishlist entries.
 */
package com.app.sugarcosmetics.entity.wishlist

import com.app.sugarcosmetics.sugar_customs.SugarResponse
import java.util.ArrayList

data class RemoveWishListResponse(
        val resbody: ArrayList<GetWishListResponseBody>?
) : SugarResponse()
