/*
 * Adds a product together with a gift card to the current user's cart and returns the outcome as
 * LiveData. fetchProductWithGiftCard sends the body through addGiftCardToCart and hands back the
 * LiveData right away, and the callback fills it once the call ends. Both failure and success
 * store the received ProductAddToCartResponse, which may be null. Observers decide what happened
 * from its contents.
 */
package com.app.sugarcosmetics.api.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ProductWithGiftCardRepository() :
    BodyRequest<ProductWithGiftCard, ProductAddToCartResponse>() {
    override val endpoint: String
        get() = "cart"

    fun fetchProductWithGiftCard(request: ProductWithGiftCard): LiveData<ProductAddToCartResponse> {
        val liveData = SugarNetworkLiveData<ProductAddToCartResponse>()
        ApiClient.createService(this, SugarApi::class.java)
            .addGiftCardToCart(userId,request)
            .enqueue(ProductWithGiftCardCallback(liveData, ProductAddToCartResponse::class.java))
        return liveData
    }


    /**
     * Shares the cart endpoint and the response type with the kit, swatch and single-product
     * requests. Like them, it must be called back on the main thread because it uses setValue.
     */
    class ProductWithGiftCardCallback(
        private val updateMutableLiveData: SugarNetworkLiveData<ProductAddToCartResponse>,
        responseClass: Class<*>
    ) : SugarCallback<ProductAddToCartResponse>(responseClass) {
        override fun fail(productAddToCartResponse: ProductAddToCartResponse?) {
            updateMutableLiveData.setValue(productAddToCartResponse)
        }

        override fun response(productAddToCartResponse: ProductAddToCartResponse?) {
            updateMutableLiveData.setValue(productAddToCartResponse)
        }
    }
}
