/*
 * Loads the user's saved payment tokens from the payments API and hands the result to observers
 * through live data. fetchCards creates the SugarApi service from this repository, enqueues the
 * fetch with the inherited userId and the request, and returns the live data immediately.
 * FetchCardCallback fills it later.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class FetchCardRepository : BodyRequest<FetchCardRequest, FetchCardMainResponse>() {


    fun fetchCards(request: FetchCardRequest): SugarNetworkLiveData<FetchCardMainResponse> {
        val liveData = SugarNetworkLiveData<FetchCardMainResponse>()
        val apiClient = ApiClient.createService(this, SugarApi::class.java)
        // This call is not wrapped in try, unlike the delete call, so an exception while building
        // or enqueuing reaches the caller.
        apiClient.fetchCustomerPaymentTokens(
            userId,
            request
        ).enqueue(FetchCardCallback(liveData, FetchCardMainResponse::class.java))
        return liveData
    }

    /**
     * The endpoint name reported to the BodyRequest base, shared with DeleteCardRepository.
     */
    override val endpoint: String? get() {
        return "payments"
    }

    /**
     * Success and failure both set the same live data, so observers receive a
     * FetchCardMainResponse or null and must inspect it.
     */
    class FetchCardCallback(
        private val _liveData: SugarNetworkLiveData<FetchCardMainResponse>,
        clazz: Class<FetchCardMainResponse>
    ) : SugarCallback<FetchCardMainResponse>(clazz) {

            override fun fail(baseResponse: FetchCardMainResponse?) {
               _liveData.value = baseResponse
            }

             override fun response(baseResponse: FetchCardMainResponse?) {
                 _liveData.value = baseResponse
            }

    }

}
