/*
 * Builds a SugarApi service for this request and enqueues the swatch removal for the current user.
 * It returns a live data that the callback fills later with the updated cart.
 */
package com.app.sugarcosmetics.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Removes a shade of a product with swatches from the cart; the reply is the whole cart.
 */
class CartScreenRemoveProductWithSwatchesRepository : BodyRequest<ProductWithSwatches, CartDetailResponse>() {
    /**
     * Read by the base request when the service is built.
     */
    override val endpoint: String
        get() = "cart"

    fun removeProductWithSwatches(request: ProductWithSwatches): LiveData<CartDetailResponse> {
        val data: SugarNetworkLiveData<CartDetailResponse> = SugarNetworkLiveData()

        // Passing the repository itself ties the service to this request object.
        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)

        // enqueue does not block the caller; userId is inherited from the base request.
        api.removeSwatchesFromCart(userId, request).enqueue(object :
            SugarCallback<CartDetailResponse?>(CartDetailResponse::class.java) {

            override fun response(response: CartDetailResponse?) {
                // The reply may be null.
                data.setValue(response)
            }

            override fun fail(response: CartDetailResponse?) {
                // A failed call also sets a value, so observers receive one value for every call
                // and must tell an error reply apart.
                data.setValue(response)
            }

        })

        // Returned before the call completes.
        return data
    }
}
