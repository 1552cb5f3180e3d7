/*
 * Adds a product kit to the current user's cart and reports the outcome through LiveData.
 * fetchProductWithKit enqueues addKitToCart and returns the LiveData before any reply exists.
 * ProductWithKitCallback later sets it to whatever ProductAddToCartResponse arrived. Failures and
 * successes take the same path, so observers must check the value, which can be null.
 */
package com.app.sugarcosmetics.api.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ProductWithKitRepository() : BodyRequest<ProductWithKit, ProductAddToCartResponse>() {
    override val endpoint: String
        get() = "cart"

    fun fetchProductWithKit(request: ProductWithKit): LiveData<ProductAddToCartResponse> {
        val liveData = SugarNetworkLiveData<ProductAddToCartResponse>()
        ApiClient.createService(this, SugarApi::class.java)
            .addKitToCart(userId,request)
            .enqueue(ProductWithKitCallback(liveData, ProductAddToCartResponse::class.java))
        return liveData
    }


    class ProductWithKitCallback(
        private val updateMutableLiveData: SugarNetworkLiveData<ProductAddToCartResponse>,
        responseClass: Class<*>
    ) : SugarCallback<ProductAddToCartResponse>(responseClass) {

        /**
         * The failure body is forwarded as is. Because setValue is used, this has to run on the
         * main thread.
         */
        override fun fail(productAddToCartResponse: ProductAddToCartResponse?) {
            updateMutableLiveData.setValue(productAddToCartResponse)
        }

        override fun response(productAddToCartResponse: ProductAddToCartResponse?) {
            updateMutableLiveData.setValue(productAddToCartResponse)
        }
    }
}
