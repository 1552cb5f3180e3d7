/*
 * Builds a SugarApi service for this request and enqueues the cart fetch for the current user with
 * the quantity body. It returns a live data that the callback fills later.
 */
package com.app.sugarcosmetics.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Loads the whole cart (items, invoice, offers, gift with purchase, limits) for the customer or device.
 */
class CartScreenDetailRepository : BodyRequest<CartQuantity, CartDetailResponse>() {
    /**
     * Read by the base request when the service is built.
     */
    override val endpoint: String
        get() = "cart"

    fun cardQuantity(request: CartQuantity): LiveData<CartDetailResponse> {
        val data: SugarNetworkLiveData<CartDetailResponse> = SugarNetworkLiveData()

        // Passing the repository itself ties the service to this request object.
        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)

        // The call is asynchronous; userId is inherited from the base request.
        api.getCartV2(userId, request).enqueue(object :
            SugarCallback<CartDetailResponse?>(CartDetailResponse::class.java) {

            override fun response(response: CartDetailResponse?) {
                // The reply may be null.
                data.setValue(response)
            }

            override fun fail(response: CartDetailResponse?) {
                // A failed call also sets a value, so observers get one value either way and must
                // check it for an error.
                data.setValue(response)
            }

        })

        // Returned at once and filled only after the callback runs.
        return data
    }
}
