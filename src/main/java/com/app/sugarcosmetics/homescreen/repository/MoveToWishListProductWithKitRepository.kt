/*
 * Moves a product with a kit to the wishlist through SugarApi.addWishlistWithKit and exposes the
 * outcome as LiveData. The caller gets an empty SugarNetworkLiveData straight away, and the queued
 * call's callback later sets its value on either outcome.
 */
package com.app.sugarcosmetics.homescreen.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class MoveToWishListProductWithKitRepository : BodyRequest<WishListProductWithKit, SugarResponse>() {
    override val endpoint: String
        get() = "wishlist"

    fun moveProductWithKit(request: WishListProductWithKit): LiveData<SugarResponse> {
        val data: SugarNetworkLiveData<SugarResponse> = SugarNetworkLiveData()

        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)

        // Each call builds its own service and LiveData, so two calls in a row produce two
        // independent requests and two separate streams.
        api.addWishlistWithKit(userId, request).enqueue(object :
            SugarCallback<SugarResponse?>(SugarResponse::class.java) {

            override fun response(response: SugarResponse?) {
                data.setValue(response)
            }

            // A failed call still sets a value, possibly null, instead of leaving the LiveData
            // empty, so observers hear back on every completion.
            override fun fail(response: SugarResponse?) {
                data.setValue(response)
            }

        })

        return data;

    }
}
