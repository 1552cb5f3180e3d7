/*
 * Hands order detail to the screen, creating the repository on first use; each call starts a new
 * request and returns a new LiveData rather than a cached one.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.entity.orders.OrderDetailResponse

class OrderDetailViewModel : ViewModel() {
    private val orderDetailRepository: OrderDetailRepository by lazy {
        OrderDetailRepository()
    }

    fun getOrderDetail(): LiveData<OrderDetailResponse> {
        return orderDetailRepository.fetchOrderDetail()
    }
}
