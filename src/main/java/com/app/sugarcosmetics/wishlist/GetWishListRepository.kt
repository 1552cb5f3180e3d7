/*
 * Fetches a wishlist through SugarApi.getWishlist and exposes the result as LiveData. Each
 * fetchWishList call builds its own SugarNetworkLiveData and callback, so separate fetches never
 * share a holder.
 */
package com.app.sugarcosmetics.wishlist

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class GetWishListRepository : BodyRequest<SugarRequest, GetWishListResponse>() {

    /**
     * The returned LiveData stays unset until GetWishListCallback receives a response or a
     * failure.
     */
    fun fetchWishList(request: SugarRequest): LiveData<GetWishListResponse> {
        val wishlistNetworkData = SugarNetworkLiveData<GetWishListResponse>()
        ApiClient.createService(this, SugarApi::class.java)
                .getWishlist(userId, request)
                .enqueue(GetWishListCallback(wishlistNetworkData,GetWishListResponse::class.java))

        return wishlistNetworkData
    }

    override val endpoint: String get() = "wishlist"
}
