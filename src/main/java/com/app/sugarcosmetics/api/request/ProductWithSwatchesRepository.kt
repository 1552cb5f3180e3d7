/*
 * Adds a product with its chosen swatches to the current user's cart and reports the outcome
 * through LiveData. fetchProductWithSwatches enqueues addSwatchesToCart and hands the LiveData
 * back at once. The callback sets the value once the call ends, for a failure just as for a
 * success. Observers must read the ProductAddToCartResponse, or handle null, to learn the result.
 */
package com.app.sugarcosmetics.api.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ProductWithSwatchesRepository() : BodyRequest<ProductWithSwatches, ProductAddToCartResponse>() {
    override val endpoint: String
        get() = "cart"

    fun fetchProductWithSwatches(request: ProductWithSwatches): LiveData<ProductAddToCartResponse> {
        val liveData = SugarNetworkLiveData<ProductAddToCartResponse>()
        ApiClient.createService(this, SugarApi::class.java)
            .addSwatchesToCart(userId,request)
            .enqueue(ProductWithSwatchesCallback(liveData, ProductAddToCartResponse::class.java))
        return liveData
    }


    class ProductWithSwatchesCallback(
        private val updateMutableLiveData: SugarNetworkLiveData<ProductAddToCartResponse>,
        responseClass: Class<*>
    ) : SugarCallback<ProductAddToCartResponse>(responseClass) {

        /**
         * setValue requires the main thread. A failed call may deliver null here.
         */
        override fun fail(productAddToCartResponse: ProductAddToCartResponse?) {
            updateMutableLiveData.setValue(productAddToCartResponse)
        }

        override fun response(productAddToCartResponse: ProductAddToCartResponse?) {
            updateMutableLiveData.setValue(productAddToCartResponse)
        }
    }
}
