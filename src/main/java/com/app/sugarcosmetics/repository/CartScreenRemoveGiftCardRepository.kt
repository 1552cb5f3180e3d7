/*
 * Builds a SugarApi service for this request and enqueues the gift card removal for the current
 * user. It returns a live data that the callback fills later with the updated cart.
 */
package com.app.sugarcosmetics.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Removes a gift card line from the cart; the reply is the whole cart.
 */
class CartScreenRemoveGiftCardRepository : BodyRequest<ProductWithGiftCard, CartDetailResponse>() {
    /**
     * Read by the base request when the service is built.
     */
    override val endpoint: String
        get() = "cart"

    fun removeProductWithGiftCard(request: ProductWithGiftCard): LiveData<CartDetailResponse> {
        val data: SugarNetworkLiveData<CartDetailResponse> = SugarNetworkLiveData()

        // Passing the repository itself ties the service to this request object.
        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)

        // The call runs asynchronously; userId is inherited from the base request.
        api.removeGiftCardFromCart(userId, request).enqueue(object :
            SugarCallback<CartDetailResponse?>(CartDetailResponse::class.java) {

            override fun response(response: CartDetailResponse?) {
                // The reply may be null.
                data.setValue(response)
            }

            override fun fail(response: CartDetailResponse?) {
                // Failures set a value as well, so each call gives observers exactly one value to
                // check.
                data.setValue(response)
            }

        })

        // Returned before the call completes.
        return data
    }
}
