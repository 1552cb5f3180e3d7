/*
 * Builds a SugarApi service for this request and enqueues the gift-with-purchase call for the
 * current user with the chosen gift. It returns a live data that the callback fills later.
 */
package com.app.sugarcosmetics.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Adds the chosen gift-with-purchase product to the cart; the reply is the whole cart.
 */
class ApplyGWPOfferRepository : BodyRequest<GiftWithProducts, CartDetailResponse>() {
    /**
     * Read by the base request when the service is built.
     */
    override val endpoint: String
        get() = "cart"

    fun applyGWPOffer(request: GiftWithProducts): LiveData<CartDetailResponse> {
        val data: SugarNetworkLiveData<CartDetailResponse> = SugarNetworkLiveData()

        // Passing the repository itself ties the service to this request object.
        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)

        // enqueue does not block; userId is inherited from the base request.
        api.applyGwpOffer(userId, request).enqueue(object :
            SugarCallback<CartDetailResponse?>(CartDetailResponse::class.java) {

            override fun response(response: CartDetailResponse?) {
                // The value may be null.
                data.setValue(response)
            }

            override fun fail(response: CartDetailResponse?) {
                // Failures set a value too, so each call yields one value that observers must
                // check.
                data.setValue(response)
            }

        })

        // Empty until the callback runs.
        return data
    }
}
