/*
 * Sends a DraftOrder through SugarApi.createRazorpayDraftOrder for the current userId and
 * publishes the RazorpayDraftOrderResponse as LiveData. The request is queued and the LiveData is
 * returned empty, to be filled later by the callback.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RazorPayPaymentRepository : BodyRequest<DraftOrder, RazorpayDraftOrderResponse>() {

    override val endpoint: String get() {
        return "orders"
    }

    /**
     * Each call makes a new LiveData and a new request, so observing two results means two server
     * calls.
     */
    fun requestRazorpayOrder(request: DraftOrder): LiveData<RazorpayDraftOrderResponse> {
        val data = SugarNetworkLiveData<RazorpayDraftOrderResponse>()
        ApiClient.createService(this, SugarApi::class.java)
            .createRazorpayDraftOrder(userId, request)
            .enqueue(object : SugarCallback<RazorpayDraftOrderResponse>(RazorpayDraftOrderResponse::class.java) {
                override fun fail(response: RazorpayDraftOrderResponse?) {
                    data.value = response
                }

                override fun response(response: RazorpayDraftOrderResponse?) {
                    data.value = response
                }

                override fun outOfRange(response: RazorpayDraftOrderResponse?) {
                    data.value = response
                }
            })
        return data
    }

}
