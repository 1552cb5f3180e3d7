/*
 * Adds a single product to the current user's cart and reports the outcome through LiveData.
 * fetchSingleProduct enqueues addSingleProductToCart and returns the LiveData before the call
 * completes. SingleProductCallback later stores the ProductAddToCartResponse it receives. Failure
 * and success end the same way, so observers must look at the value, which may be null, to know
 * what happened.
 */
package com.app.sugarcosmetics.api.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SingleProductRepository() : BodyRequest<SingleProduct, ProductAddToCartResponse>() {
    override val endpoint: String
        get() = "cart"


    fun fetchSingleProduct(request: SingleProduct): LiveData<ProductAddToCartResponse> {
        val liveData = SugarNetworkLiveData<ProductAddToCartResponse>()
        ApiClient.createService(this, SugarApi::class.java)
            .addSingleProductToCart(userId,request).enqueue(
            SingleProductCallback(liveData, ProductAddToCartResponse::class.java)
        )
        return liveData
    }


    class SingleProductCallback(
        private val updateMutableLiveData: SugarNetworkLiveData<ProductAddToCartResponse>,
        responseClass: Class<*>
    ) : SugarCallback<ProductAddToCartResponse>(responseClass) {
        /**
         * Failure and success both use setValue, so the callback must run on the main thread.
         */
        override fun fail(productAddToCartResponse: ProductAddToCartResponse?) {
            updateMutableLiveData.setValue(productAddToCartResponse)
        }

        override fun response(productAddToCartResponse: ProductAddToCartResponse?) {
            updateMutableLiveData.setValue(productAddToCartResponse)
        }
    }
}
