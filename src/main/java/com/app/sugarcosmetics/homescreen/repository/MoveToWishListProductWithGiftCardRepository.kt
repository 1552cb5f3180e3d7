/*
 * Adds a product with a gift card to the wishlist and returns the server's reply as LiveData.
 * moveProductWithGiftCard builds a SugarApi service from ApiClient and queues addWishlistGiftCard
 * with the session-derived userId and the WishListGiftCard body. It returns a new
 * SugarNetworkLiveData at once, and the callback fills it later.
 */
package com.app.sugarcosmetics.homescreen.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class MoveToWishListProductWithGiftCardRepository : BodyRequest<WishListGiftCard, SugarResponse>() {
    override val endpoint: String
        get() = "wishlist"

    fun moveProductWithGiftCard(request: WishListGiftCard): LiveData<SugarResponse> {
        val data: SugarNetworkLiveData<SugarResponse> = SugarNetworkLiveData()

        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)

        // userId is null when no session token exists, and the call is still queued with that
        // null.
        api.addWishlistGiftCard(userId, request).enqueue(object :
            SugarCallback<SugarResponse?>(SugarResponse::class.java) {

            override fun response(response: SugarResponse?) {
                data.setValue(response)
            }

            // Failure replies reach the LiveData exactly like successes, so observers must tell
            // them apart by content and must handle a null value.
            override fun fail(response: SugarResponse?) {
                data.setValue(response)
            }

        })

        return data;

    }
}
