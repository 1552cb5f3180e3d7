/*
 * Sends a remove-from-wishlist request through SugarApi.removeWishlist and returns LiveData for
 * its result. The call is enqueued with a RemoveWishListCallback bound to a holder created for
 * this call only, and the callback fills that holder later.
 */
package com.app.sugarcosmetics.wishlist

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RemoveWishListRepository : BodyRequest<WishList, RemoveWishListResponse>() {

    /**
     * Unlike the add path, the request here must not be null.
     */
    fun removeFromWishList(request: WishList): LiveData<RemoveWishListResponse> {
        val wishlistNetworkData = SugarNetworkLiveData<RemoveWishListResponse>()
        ApiClient.createService(this, SugarApi::class.java)
                .removeWishlist(userId, request)
                .enqueue(RemoveWishListCallback(wishlistNetworkData,RemoveWishListResponse::class.java))

        return wishlistNetworkData
    }

    override val endpoint: String get() = "wishlist"
}
