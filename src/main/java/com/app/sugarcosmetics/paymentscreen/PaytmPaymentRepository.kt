/*
 * Sends a DraftOrder through SugarApi.createDraftOrder for the current userId and exposes the
 * parsed CheckSumResponse as LiveData. The call is asynchronous: requestCheckSum returns the empty
 * LiveData at once, and the LiveData is filled when the callback fires.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PaytmPaymentRepository : BodyRequest<DraftOrder, CheckSumResponse>() {

    override val endpoint: String get() {
        return "orders"
    }

    fun requestCheckSum(request: DraftOrder): LiveData<CheckSumResponse> {
        val data = SugarNetworkLiveData<CheckSumResponse>()
        ApiClient.createService(this, SugarApi::class.java)
            .createDraftOrder(userId, request)
            .enqueue(object : SugarCallback<CheckSumResponse>(CheckSumResponse::class.java) {
                override fun fail(response: CheckSumResponse?) {
                    data.value = response
                }

                override fun response(response: CheckSumResponse?) {
                    data.value = response
                }

                override fun outOfRange(response: CheckSumResponse?) {
                    data.value = response
                }
            })
        return data
    }

}
