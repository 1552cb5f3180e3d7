/*
 * Sends a RazorpayVerifySignatureResbody to SugarApi.verifyRazorpaySignature for the current
 * userId and publishes the PlacedOrderDetailResponse as LiveData. It mirrors the Paytm
 * verification repository and differs only in the request type and the API method.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayVerifySignatureResbody
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class VerifySignatureRepository : BaseRequest<RazorpayVerifySignatureResbody, PlacedOrderDetailResponse>() {

    override val endpoint: String get() {
        return "payments"
    }

    fun requestRazorpayVerification(request: RazorpayVerifySignatureResbody): LiveData<PlacedOrderDetailResponse> {
        val data = SugarNetworkLiveData<PlacedOrderDetailResponse>()
        // An exception while creating the service or queueing the call is printed and swallowed.
        // The caller still gets the LiveData, which then stays empty.
        try {
            ApiClient.createService(this, SugarApi::class.java)
                .verifyRazorpaySignature(userId, request)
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
