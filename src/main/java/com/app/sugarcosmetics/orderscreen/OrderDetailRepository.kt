/*
 * Starts an asynchronous order detail request and returns its LiveData at once; the value arrives
 * later through the callback. Each call builds a new LiveData and service. If building or
 * enqueuing throws, the trace is printed and the LiveData is returned with no value.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.orders.OrderDetailResponse
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OrderDetailRepository : BaseRequest<Void?, OrderDetailResponse?>() {

    fun fetchOrderDetail(): LiveData<OrderDetailResponse> {
        val data = SugarNetworkLiveData<OrderDetailResponse>()
        val sugarApi = ApiClient.createService(this, SugarApi::class.java)
        try {
            sugarApi.getOrdersDetail().enqueue(OrderDetailCallback (data, OrderDetailResponse::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }



    override val endpoint: String get() = ""


}
