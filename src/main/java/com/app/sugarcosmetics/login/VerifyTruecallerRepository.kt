/*
 * Verifies a Truecaller user on the users endpoint and delivers the reply through LiveData, typed
 * the same as an OTP verification result. Each execute call creates its own SugarNetworkLiveData,
 * queues verifyTruecaller on the SugarApi service from ApiClient and returns the empty holder
 * right away. VerifyTruecallerCallback sets its value when the call ends.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

internal class VerifyTruecallerRepository :
    BodyRequest<VerifyTruecallerUserRequest, VerifyOTPResponse>() {
    override val endpoint: String get() {
        return "users"
    }

    class VerifyTruecallerCallback constructor(
        private val data: SugarNetworkLiveData<VerifyOTPResponse>,
        c: Class<*>
    ) :
        SugarCallback<VerifyOTPResponse>(c) {
        /**
         * Both outcomes forward the possibly null response unchanged, so observers can tell
         * failure apart from success only by its contents.
         */
        override fun fail(response: VerifyOTPResponse?) {
            data.setValue(response)
        }

        override fun response(response: VerifyOTPResponse?) {
            data.setValue(response)
        }
    }

    fun execute(request: VerifyTruecallerUserRequest): LiveData<VerifyOTPResponse> {
        val data: SugarNetworkLiveData<VerifyOTPResponse> = SugarNetworkLiveData()
        ApiClient
            .createService(this, SugarApi::class.java)
            .verifyTruecaller(
                request
            ).enqueue(VerifyTruecallerCallback(data, VerifyOTPResponse::class.java))
        return data
    }
}
