/*
 * Adds a product with selected swatches to the wishlist through addWishlistWithSwatches. It
 * follows the same steps as the other wishlist repositories: build the service, queue the call
 * with userId and body, and return LiveData that the callback fills.
 */
package com.app.sugarcosmetics.homescreen.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class MoveWishListProductWithSwatchesRepository : BodyRequest<WishListProductWithSwatches, SugarResponse>() {
    /**
     * The endpoint is the same "wishlist" string the three other wishlist repositories return,
     * although each calls a different SugarApi method.
     */
    override val endpoint: String
        get() = "wishlist"

    fun moveProductWithSwatches(request: WishListProductWithSwatches): LiveData<SugarResponse> {
        val data: SugarNetworkLiveData<SugarResponse> = SugarNetworkLiveData()

        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)

        api.addWishlistWithSwatches(userId, request).enqueue(object :
            SugarCallback<SugarResponse?>(SugarResponse::class.java) {

            override fun response(response: SugarResponse?) {
                data.setValue(response)
            }

            // An error reply is surfaced as an ordinary value, which may be null.
            override fun fail(response: SugarResponse?) {
                data.setValue(response)
            }

        })

        return data;

    }
}
