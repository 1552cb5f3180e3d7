/*
 * Sends a Discount to the cart and returns the refreshed cart details as LiveData. applyDiscount
 * builds a service, queues removePromotionCode with userId and the Discount body, and sets the
 * returned SugarNetworkLiveData from either callback branch.
 */
package com.app.sugarcosmetics.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CartDiscountRequest : BodyRequest<Discount, CartDetailResponse>() {

    override val endpoint: String
        get() = "cart"

    fun applyDiscount(request: Discount): LiveData<CartDetailResponse> {
        val data: SugarNetworkLiveData<CartDetailResponse> = SugarNetworkLiveData()

        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)

        // The Discount body is sent through removePromotionCode, so any change here must keep the
        // SugarApi method and the request type matched.
        api.removePromotionCode(userId, request).enqueue(object :
            SugarCallback<CartDetailResponse?>(CartDetailResponse::class.java) {

            override fun response(response: CartDetailResponse?) {
                data.setValue(response)
            }

            // Failure also yields a CartDetailResponse, possibly null, so observers must not
            // assume a set value means the cart was updated.
            override fun fail(response: CartDetailResponse?) {
                data.setValue(response)
            }

        })

        return data;

    }

}
