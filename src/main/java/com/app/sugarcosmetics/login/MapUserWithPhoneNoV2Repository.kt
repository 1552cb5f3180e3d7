/*
 * Does the same user-to-phone mapping as the first version, but with a `MapUserWithPhoneNoV2`
 * request and the `mapUserWithPhoneNoV2` API method. The response type and the `"users"` endpoint
 * are unchanged. The result reaches the caller through a LiveData that is returned empty and
 * filled asynchronously.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoV2
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class MapUserWithPhoneNoV2Repository : BodyRequest<MapUserWithPhoneNoV2, MapUserWithPhoneNoResponseBody>() {

    override val endpoint: String get() {
        return "users"
    }

    fun requestMapUserV2(request: MapUserWithPhoneNoV2): LiveData<MapUserWithPhoneNoResponseBody> {
        val responseLiveData = SugarNetworkLiveData<MapUserWithPhoneNoResponseBody>()
        ApiClient.createService(this, SugarApi::class.java).mapUserWithPhoneNoV2(request)
                .enqueue(object : SugarCallback<MapUserWithPhoneNoResponseBody>(MapUserWithPhoneNoResponseBody::class.java) {
                    override fun response(response: MapUserWithPhoneNoResponseBody?) {
                        responseLiveData.value = response
                    }

                    override fun fail(response: MapUserWithPhoneNoResponseBody?) {
                        responseLiveData.value = response
                    }
                })
        // Observers get nothing until the enqueued call completes.
        return responseLiveData
    }
}
