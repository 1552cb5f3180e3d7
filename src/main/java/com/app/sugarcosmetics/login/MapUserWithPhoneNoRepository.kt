/*
 * Maps a user to a phone number over the network. The `"users"` endpoint from `BodyRequest` is
 * used when `ApiClient.createService(this, ...)` builds the service. `requestMapUser` returns an
 * empty LiveData right away and fills it once the call completes.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNo
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class MapUserWithPhoneNoRepository : BodyRequest<MapUserWithPhoneNo, MapUserWithPhoneNoResponseBody>() {

    override val endpoint: String get() {
        return "users"
    }

    fun requestMapUser(request: MapUserWithPhoneNo): LiveData<MapUserWithPhoneNoResponseBody> {
        val responseLiveData = SugarNetworkLiveData<MapUserWithPhoneNoResponseBody>()
        // Success and failure both post the parsed body, which may be null, so observers cannot
        // tell the outcome from the callback alone. They must inspect the body itself.
        ApiClient.createService(this, SugarApi::class.java).mapUserWithPhoneNo(request).enqueue(object : SugarCallback<MapUserWithPhoneNoResponseBody>(MapUserWithPhoneNoResponseBody::class.java) {
            override fun response(response: MapUserWithPhoneNoResponseBody?) {
                responseLiveData.value = response
            }
            override fun fail(response: MapUserWithPhoneNoResponseBody?) {
                responseLiveData.value = response
            }
        })
        // The LiveData is returned before the call finishes, so its value is unset until one of
        // the callbacks runs.
        return responseLiveData
    }
}
