/*
 * Asks the payments API to delete a saved payment token, sending the inherited userId and the
 * request, and reports the outcome as observable live data. deleteCard builds the SugarApi service
 * from this repository, enqueues the call and returns the live data at once. The nested callback
 * fills that same live data later, from both the success path and the failure path.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeleteCardRepository : BodyRequest<FetchCardRequest, DeleteCardResponse>() {


    /**
     * Returns before the network answers, so the value arrives later on the returned object. If
     * building or enqueuing throws, the trace is printed and the live data is returned without
     * ever getting a value.
     */
    fun deleteCard(request: FetchCardRequest): SugarNetworkLiveData<DeleteCardResponse> {
        val liveData = SugarNetworkLiveData<DeleteCardResponse>()
        val apiClient = ApiClient.createService(this, SugarApi::class.java)
        try {
            apiClient.deleteCustomerPaymentTokens(
                userId,
                request
            ).enqueue(DeleteCardCallback(liveData, DeleteCardResponse::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return liveData
    }

    /**
     * The endpoint name reported to the BodyRequest base, the same one FetchCardRepository uses.
     */
    override val endpoint: String? get() {
        return "payments"
    }

    /**
     * Both paths write to one live data, so observers get a DeleteCardResponse or null and must
     * read it to tell failure from success.
     */
    class DeleteCardCallback(
        private val _liveData: SugarNetworkLiveData<DeleteCardResponse>,
        clazz: Class<DeleteCardResponse>
    ) : SugarCallback<DeleteCardResponse>(clazz) {

        override fun fail(baseResponse: DeleteCardResponse?) {
            _liveData.value = baseResponse
        }

        override fun response(baseResponse: DeleteCardResponse?) {
            _liveData.value = baseResponse
        }

    }
}
