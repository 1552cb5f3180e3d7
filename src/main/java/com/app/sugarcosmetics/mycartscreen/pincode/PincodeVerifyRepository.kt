/*
 * Starts an asynchronous pincode check and returns a LiveData that the callback fills later. Each
 * call creates a new live data and service. The user id comes from BaseRequest, and endpoint
 * returns "pincode".
 */
package com.app.sugarcosmetics.mycartscreen.pincode

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PincodeVerifyRepository : BaseRequest<Long, PincodeVerifyResponse>() {

    override val endpoint: String
        get() = "pincode"

    fun verifyPincode(pincode: Long): LiveData<PincodeVerifyResponse> {
        val data = SugarNetworkLiveData<PincodeVerifyResponse>()
        ApiClient.createService(this, SugarApi::class.java)
            .checkPincode(userId, pincode)
            .enqueue(PincodeVerifyCallback(data, PincodeVerifyResponse::class.java))
        // Returned before the request finishes, so its value stays unset until the callback runs.
        return data
    }
}
