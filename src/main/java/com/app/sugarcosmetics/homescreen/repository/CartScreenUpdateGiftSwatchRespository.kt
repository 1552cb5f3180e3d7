/*
 * Sends a shade line's new quantity for the current user to the cart API and exposes the returned
 * cart through LiveData. updateProductWithSwatches enqueues updateSwatchesInCart and returns
 * straight away, leaving the value to be set by whichever callback runs.
 */
package com.app.sugarcosmetics.homescreen.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Sets the quantity of a shade in the cart; the reply is the whole cart.
 */
class CartScreenUpdateGiftSwatchRespository : BodyRequest<ProductWithSwatches, CartDetailResponse>() {
    override val endpoint: String
        get() = "cart"

    fun updateProductWithSwatches(request: ProductWithSwatches): LiveData<CartDetailResponse> {
        val data: SugarNetworkLiveData<CartDetailResponse> = SugarNetworkLiveData()

        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)

        api.updateSwatchesInCart(userId, request).enqueue(object :
            SugarCallback<CartDetailResponse?>(CartDetailResponse::class.java) {

            override fun response(response: CartDetailResponse?) {
                data.setValue(response)
            }

            // A failed call posts its body the same way as success, and that body may be null.
            override fun fail(response: CartDetailResponse?) {
                data.setValue(response)
            }

        })

        // This returns before the enqueued call answers, so it holds no value until one of the
        // callbacks above runs.
        return data
    }
}
