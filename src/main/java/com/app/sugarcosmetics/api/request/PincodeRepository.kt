/*
 * Looks up delivery details for a pincode and publishes the reply as a DeliveryCheckResponse
 * LiveData. Unlike the cart and delivery-check requests, it extends BaseRequest and sends only the
 * request body, with no user id. PincodeCallback fills the returned LiveData later and passes on
 * failure and success bodies alike. Observers must check the value, which may be null.
 */
package com.app.sugarcosmetics.api.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse

class PincodeRepository() : BaseRequest<PincodeReq, DeliveryCheckResponse>() {


    public fun fetchPincodeDetails(request: PincodeReq): LiveData<DeliveryCheckResponse> {
        val liveData = SugarNetworkLiveData<DeliveryCheckResponse>()
        ApiClient
            .createService(
                this, SugarApi::class.java
            )
            .pincodeDateOfDelivery(request)
            .enqueue(PincodeCallback(liveData, DeliveryCheckResponse::class.java))
        return liveData
    }

    override val endpoint: String
        get() = "pincode"


    class PincodeCallback(
        private val updatePincodeLiveData: SugarNetworkLiveData<DeliveryCheckResponse>,
        responseClass: Class<*>
    ) : SugarCallback<DeliveryCheckResponse?>(responseClass) {

        /**
         * setValue requires the main thread when this runs. The same holds for the success path
         * below.
         */
        override fun fail(deliveryCheckResponse: DeliveryCheckResponse?) {
            updatePincodeLiveData.setValue(deliveryCheckResponse)
        }

        override fun response(deliveryCheckResponse: DeliveryCheckResponse?) {
            updatePincodeLiveData.setValue(deliveryCheckResponse)
        }
    }


}
