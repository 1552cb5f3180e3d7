/*
 * Sends a PaytmResponse to SugarApi.verifyChecksumPaytmV2 for the current userId and publishes the
 * resulting PlacedOrderDetailResponse as LiveData that is filled asynchronously.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailResponse
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class VerifyCheckSumRepository : BaseRequest<PaytmResponse, PlacedOrderDetailResponse>() {

    override val endpoint: String get() {
        return "payments"
    }

    fun requestPaytmVerification(request: PaytmResponse): LiveData<PlacedOrderDetailResponse> {
        val data = SugarNetworkLiveData<PlacedOrderDetailResponse>()
        // If building or queueing the call throws, the stack trace is printed and the LiveData is
        // still returned, but it never receives a value.
        try {
            ApiClient.createService(this, SugarApi::class.java)
                .verifyChecksumPaytmV2(userId, request)
                .enqueue(object : SugarCallback<PlacedOrderDetailResponse>(PlacedOrderDetailResponse::class.java) {
                    override fun fail(response: PlacedOrderDetailResponse?) {
                        data.value = response
                    }
                    override fun response(response: PlacedOrderDetailResponse?) {
                        data.value = response
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }

}
