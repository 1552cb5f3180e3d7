/*
 * Sends a notify-me request for a product to the "notify-product" endpoint, along with the userId
 * inherited from BodyRequest. The caller gets the LiveData at once, and its value stays unset
 * until the callback runs. Success and failure both write the reply to the same LiveData, so
 * observers must tell them apart from the response content.
 */
package com.app.sugarcosmetics.collections

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class NotifyProductRepository : BodyRequest<NotifyProduct, NotifyProductResponse>() {
    override val endpoint: String get() = "notify-product"

    fun notifyProduct(request: NotifyProduct):LiveData<NotifyProductResponse>{
        val data = SugarNetworkLiveData<NotifyProductResponse>()
        ApiClient.createService(this, SugarApi::class.java)
                .notifyProduct(userId,request).enqueue(object : SugarCallback<NotifyProductResponse>(NotifyProductResponse::class.java){
                    override fun response(response: NotifyProductResponse?) {
                        data.value = response
                    }

                    // A failure may deliver null, which observers receive as a null value.
                    override fun fail(response: NotifyProductResponse?) {
                        data.value = response
                    }

                })
        return data
    }
}
