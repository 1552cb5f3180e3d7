/*
 * Sends an order-cancel request and hands back the reply as LiveData. cancelOrder creates a new
 * SugarNetworkLiveData, builds the SugarApi service with this repository, enqueues the call with
 * userId and the request, and returns the LiveData at once, before any reply arrives. The nested
 * callback fills it in later.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.entity.orders.OrderCancelRequest
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class OrderCancelRepository : BodyRequest<OrderCancelRequest, SugarResponse>() {
    override val endpoint: String get() = "orders"

    fun cancelOrder(request: OrderCancelRequest): LiveData<SugarResponse> {
        val data = SugarNetworkLiveData<SugarResponse>()
        val apiService = ApiClient.createService(this, SugarApi::class.java)
        val call = apiService.cancelOrder(userId, request)
        call.enqueue(CancelOrderCallback(data, SugarResponse::class.java))
        return data
    }

    /**
     * Both failure and success push the response into the same LiveData, so observers get one
     * value either way and must inspect the SugarResponse, which may be null, to tell the outcome.
     */
    private class CancelOrderCallback(
        private val data: SugarNetworkLiveData<SugarResponse>,
        responseClass: Class<SugarResponse>
    ) : SugarCallback<SugarResponse>(responseClass) {

        override fun fail(response: SugarResponse?) {
            data.setValue(response)
        }

        override fun response(response: SugarResponse?) {
            data.setValue(response)
        }
    }
}
