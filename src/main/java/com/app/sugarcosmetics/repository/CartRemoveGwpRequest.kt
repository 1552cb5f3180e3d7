/*
 * Removes a GWP product from the cart and returns the updated cart as LiveData. removeGwpProduct
 * queues removeGwpProductFromCart with userId and the RemoveGWPProduct body. The empty
 * SugarNetworkLiveData goes back to the caller right away, and the callback fills it on
 * completion.
 */
package com.app.sugarcosmetics.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CartRemoveGwpRequest : BodyRequest<RemoveGWPProduct, CartDetailResponse>() {
    override val endpoint: String
        get() = "cart"

    fun removeGwpProduct(request: RemoveGWPProduct): LiveData<CartDetailResponse> {
        val data: SugarNetworkLiveData<CartDetailResponse> = SugarNetworkLiveData()

        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)

        api.removeGwpProductFromCart(userId, request).enqueue(object :
            SugarCallback<CartDetailResponse?>(CartDetailResponse::class.java) {

            override fun response(response: CartDetailResponse?) {
                data.setValue(response)
            }

            // The error payload is forwarded unchanged, so a failed removal still produces a
            // value, which may be null.
            override fun fail(response: CartDetailResponse?) {
                data.setValue(response)
            }

        })

        return data;

    }
}
