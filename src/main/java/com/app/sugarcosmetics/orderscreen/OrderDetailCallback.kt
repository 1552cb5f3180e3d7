/*
 * Puts an order detail result into a network LiveData, writing to the same field on failure and on
 * success, so observers get a value either way and must tell the two apart from its contents.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.entity.orders.OrderDetailResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

 class OrderDetailCallback(private val data: SugarNetworkLiveData<OrderDetailResponse>, claxx: Class<OrderDetailResponse>) : SugarCallback<OrderDetailResponse?>(claxx) {
    override fun fail(response: OrderDetailResponse?) {
        data.value = response
    }

    override fun response(response: OrderDetailResponse?) {
        data.value = response
    }

}
