/*
 * Sends a delivery-check request for the current user and exposes the reply as LiveData. The
 * LiveData comes back immediately and stays empty until the enqueued call finishes, when the
 * callback stores whatever body it got. Failed and successful calls end in the same setValue. An
 * observer gets either a response or null and must inspect it to know which.
 */
package com.app.sugarcosmetics.api.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeliveryCheckRepository() : BodyRequest<DeliveryCheckRequest, DeliveryCheckResponse>() {
    override val endpoint: String
        get() = "reviews"

    fun fetchDeliveryCheck(request: DeliveryCheckRequest): LiveData<DeliveryCheckResponse> {
        val liveData = SugarNetworkLiveData<DeliveryCheckResponse>()

        ApiClient.createService(this, SugarApi::class.java)
            .getDeliveryCheck(userId, request).enqueue(DeliveryCheckCallback(liveData, DeliveryCheckResponse::class.java))
        return liveData
    }


    class DeliveryCheckCallback(
        private val updateMutableLiveData: SugarNetworkLiveData<DeliveryCheckResponse>,
        responseClass: Class<*>
    ) : SugarCallback<DeliveryCheckResponse>(responseClass) {

        /**
         * A failure body may be null. setValue requires this callback to run on the main thread.
         */
        override fun fail(deliveryCheckResponse: DeliveryCheckResponse?) {
            updateMutableLiveData.setValue(deliveryCheckResponse)
        }

        override fun response(deliveryCheckResponse: DeliveryCheckResponse?) {
            updateMutableLiveData.setValue(deliveryCheckResponse)
        }
    }
}
