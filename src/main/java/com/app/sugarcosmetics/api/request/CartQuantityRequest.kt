/*
 * Asks the cart service for the cart quantity of the current user and hands the result back
 * through a LiveData. fetchCartQuantity returns the LiveData at once, before the request finishes,
 * and the enqueued callback sets its value later. The callback writes both failure and success
 * bodies into the same LiveData. Observers therefore have to tell the two apart from the response
 * itself and must allow for null.
 */
package com.app.sugarcosmetics.api.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CartQuantityRequest() : BodyRequest<CartQuantity, CartQuantityResponse>() {
    override val endpoint: String
        get() = "cart"

    fun fetchCartQuantity(cartQuantity: CartQuantity): LiveData<CartQuantityResponse> {
        val liveData = SugarNetworkLiveData<CartQuantityResponse>()
        ApiClient.createService(this, SugarApi::class.java)
            .cartCount(userId,cartQuantity)
            .enqueue(CartQuantityCallback(liveData, CartQuantityResponse::class.java))
        return liveData
    }


    /**
     * Forwards every outcome unchanged. Because it uses setValue, it has to be invoked on the main
     * thread.
     */
    class CartQuantityCallback(
        private val updateMutableLiveData: SugarNetworkLiveData<CartQuantityResponse>,
        responseClass: Class<*>
    ) : SugarCallback<CartQuantityResponse?>(responseClass) {
        override fun fail(cartQuantityResponse: CartQuantityResponse?) {
            updateMutableLiveData.setValue(cartQuantityResponse)
        }

        override fun response(cartQuantityResponse: CartQuantityResponse?) {
            updateMutableLiveData.setValue(cartQuantityResponse)
        }
    }
}
