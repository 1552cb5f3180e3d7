/*
 * Fetches an order's status asynchronously and exposes the reply as LiveData, in the same way for
 * success and failure.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.orders.OrderStatusRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OrderStatusRepository : BodyRequest<OrderStatusRequest, OrderStatusResponse>(){
    fun fetchOrderStatus(request : OrderStatusRequest) : LiveData<OrderStatusResponse>{
      val liveData = SugarNetworkLiveData<OrderStatusResponse>()
       // The call is enqueued with the inherited userId and the method returns at once; the
       // LiveData stays empty until a callback sets it.
       ApiClient.createService(this,SugarApi::class.java).checkOrderStatus(userId,request).enqueue(OrderStatusCallback(liveData ,OrderStatusResponse::class.java))
        return liveData
    }


    override val endpoint: String get() {
        return "orders"
    }


    class OrderStatusCallback(private val liveData: SugarNetworkLiveData<OrderStatusResponse>,
                              clazz : Class<OrderStatusResponse>) : SugarCallback<OrderStatusResponse>(clazz){


        /**
         * Uses setValue, so these callbacks must run on the main thread. Failures set the value
         * too, possibly to null, so observers must inspect the response.
         */
        override fun response(response: OrderStatusResponse?) {
            liveData.value = response
        }

        override fun fail(response: OrderStatusResponse?) {
            liveData.value = response
        }
    }


}
