/*
 * Gives the order screens one ViewModel for cancelling an order, fetching its status and loading
 * cancel reasons. Each method passes straight through to its own repository and returns that
 * repository's LiveData. The repositories are built lazily, so each is created only on first use
 * and then kept for the ViewModel's lifetime.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse
import com.app.sugarcosmetics.entity.orders.OrderCancelRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class OrderCancelViewModel : ViewModel() {
    private val orderCancelReasonRepository: ReasonsRepository by lazy {
        ReasonsRepository()
    }
    private val orderStatusRepository: OrderStatusRepository by lazy {
        OrderStatusRepository()
    }
    private val cancelRepository: OrderCancelRepository by lazy {
        OrderCancelRepository()
    }

    /**
     * Each call returns a new LiveData, so an observer attached after an earlier call will not
     * receive this call's result.
     */
    fun cancelOrder(orderCancelRequest: OrderCancelRequest): LiveData<SugarResponse> {
        return cancelRepository.cancelOrder(orderCancelRequest)
    }

    fun getOrderStatus(orderStatusRequest: OrderStatusRequest): LiveData<OrderStatusResponse> {
        return orderStatusRepository.fetchOrderStatus(orderStatusRequest)
    }

    fun getCancelReasons(): LiveData<CancelReasonsResponse> {
        return orderCancelReasonRepository.fetchCancelReasons()
    }
}
