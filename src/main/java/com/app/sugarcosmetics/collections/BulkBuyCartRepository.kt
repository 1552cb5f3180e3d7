/*
 * Sends a list of bulk-buy products to the cart API and exposes the server's reply as LiveData.
 * requestBulkBuy builds a service bound to this request and enqueues the call. Both the success
 * and the failure callbacks post their body into the same SugarNetworkLiveData, so observers get
 * one value per call and must read its content to tell the two outcomes apart.
 */
package com.app.sugarcosmetics.collections

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

internal class BulkBuyCartRepository : BaseRequest<ArrayList<SingleBulkBuyProduct>, SugarResponse>() {

    override val endpoint: String get() {
        return ""
    }

    fun requestBulkBuy(request: ArrayList<SingleBulkBuyProduct>): LiveData<SugarResponse> {

        val sugarNetworkLiveData = SugarNetworkLiveData<SugarResponse>()//returning data

        val sugarApi = ApiClient.createService(
                this, SugarApi::class.java
        )
        // The first parameter of the API call is left at its default value
        val call = sugarApi.addBulkItemTocart2(
                authorization = userId,
                customerId = SessionManager.getSessionToken(),
                deviceId = SessionManager.getAndroidId(),
                collectionId = request
        )
        // enqueue runs asynchronously, so the LiveData returned below starts empty and gets its
        // value only after one of these callbacks fires.
        call.enqueue(object : SugarCallback<SugarResponse>(SugarResponse::class.java) {
            override fun response(response: SugarResponse?) {
                sugarNetworkLiveData.setValue(response)
            }

            override fun fail(response: SugarResponse?) {
                sugarNetworkLiveData.setValue(response)
            }
        })

        return sugarNetworkLiveData
    }
}
