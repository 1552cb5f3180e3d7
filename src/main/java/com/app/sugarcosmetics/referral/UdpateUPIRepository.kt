/*
 * Sends the current user's UPI update to the referral service and reports the outcome through live
 * data. postUpdateUpi builds the API service from ApiClient with this repository, queues the call
 * to run asynchronously and returns empty live data straight away. UpdateUpiCallback sets that
 * value later, giving success and failure the same treatment.
 */
package com.app.sugarcosmetics.referral

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class UdpateUPIRepository : BodyRequest<UpdateUpiRequest, UpdateUpiResponse>() {

    fun postUpdateUpi(request: UpdateUpiRequest): SugarNetworkLiveData<UpdateUpiResponse> {

        val liveData = SugarNetworkLiveData<UpdateUpiResponse>()

        ApiClient
                .createService(this@UdpateUPIRepository, SugarApi::class.java)
                .updateUpi(userId, request)
                .enqueue(UpdateUpiCallback(liveData, UpdateUpiResponse::class.java))

        // Returned before the call completes, so observers see no value until a callback fires.
        return liveData
    }

    override val endpoint get() = "referrals"

    class UpdateUpiCallback(private val liveData: SugarNetworkLiveData<UpdateUpiResponse>, responseClass: Class<UpdateUpiResponse>) : SugarCallback<UpdateUpiResponse>(responseClass) {

        override fun fail(response: UpdateUpiResponse?) {
            // Failure publishes the response just like success, possibly null, so observers must
            // inspect the body to tell the two apart.
            liveData.value = response
        }

        override fun response(response: UpdateUpiResponse?) {
            liveData.value = response
        }

    }

}
