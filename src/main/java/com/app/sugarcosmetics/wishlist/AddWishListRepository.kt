/*
 * Starts an add-to-wishlist request and exposes its eventual result as LiveData. Each call creates
 * a new SugarNetworkLiveData and hands it to AddWishListCallback, which fills it when the enqueued
 * call finishes.
 */
package com.app.sugarcosmetics.wishlist

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class AddWishListRepository : BodyRequest<WishList, WishListResponse>() {

    /**
     * Returns before the response arrives, and a null request is passed through unchanged.
     */
    fun addToWishList(request: WishList?): LiveData<WishListResponse> {
        val wishlistNetworkData = SugarNetworkLiveData<WishListResponse>()
        ApiClient.createService(this, SugarApi::class.java)
                .addWishlist(userId, request)
                .enqueue(AddWishListCallback(wishlistNetworkData, WishListResponse::class.java))

        return wishlistNetworkData
    }

    override val endpoint: String get() = "wishlist"
}
