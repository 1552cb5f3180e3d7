/*
 * Runs the orders request synchronously and returns its parsed body, or null when the call throws
 * or yields nothing. The handler writes both success and failure bodies into a shared reference,
 * which fetchOrders then returns.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.helpers.ResponseHandler
import com.app.sugarcosmetics.helpers.handleSynchronousResponse
import com.app.sugarcosmetics.repository.BaseRequest
import kotlin.jvm.internal.Ref

class OrdersFetcher : BaseRequest<Map<String, String>, OrdersResponse>(){
    fun fetchOrders(request: Map<String, String>) : OrdersResponse? {
        val orderResponse = Ref.ObjectRef<OrdersResponse>().apply { element = null }
        try{
           // execute() blocks, so this must run off the main thread, as the paging loaders do. The
           // query is copied into a mutable map first.
           val response = ApiClient.createService(this,SugarApi::class.java).getOrderV3(userId,request.toMutableMap() ).execute()
            response.handleSynchronousResponse(OrdersCallback(orderResponse,OrdersResponse::class.java))

        }catch (e : Exception){
            // Network or parsing errors are only printed.
            e.printStackTrace()
        }
        return orderResponse.element
    }

    override val endpoint: String
        get() = "orders"


    class OrdersCallback(private val map : Ref.ObjectRef<OrdersResponse>,clazz : Class<OrdersResponse>) : ResponseHandler<OrdersResponse>(clazz) {
        override fun onSuccess(res: OrdersResponse) {
            map.element = res
        }

        override fun onFailure(res: OrdersResponse?) {
            map.element = res
        }
    }
}
