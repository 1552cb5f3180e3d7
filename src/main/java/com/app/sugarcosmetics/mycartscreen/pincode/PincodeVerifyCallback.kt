/*
 * Forwards the outcome of a pincode check into the given SugarNetworkLiveData. It sets the value
 * on both success and failure, so observers receive the response, possibly null, in either case.
 */
package com.app.sugarcosmetics.mycartscreen.pincode

import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PincodeVerifyCallback(
    private val liveData: SugarNetworkLiveData<PincodeVerifyResponse>,
    c: Class<PincodeVerifyResponse>
) : SugarCallback<PincodeVerifyResponse>(c) {

    override fun response(response: PincodeVerifyResponse?) {
        liveData.value = response
    }

    override fun fail(response: PincodeVerifyResponse?) {
        liveData.value = response
    }
}
