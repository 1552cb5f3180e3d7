/*
 * Submits an OTP verification request to the users endpoint and reports the VerifyOTPResponse
 * through LiveData. execute makes one SugarNetworkLiveData per call, queues verifyOtp on a service
 * built by ApiClient for this repository, and returns the holder before any reply arrives.
 * VerifyOtpCallback sets the reply once the call finishes.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

internal class VerifyOtpRepository: BodyRequest<VerifyOtpRequest, VerifyOTPResponse>() {
    override val endpoint: String get() {
        return "users"
    }

    class VerifyOtpCallback constructor(private val data: SugarNetworkLiveData<VerifyOTPResponse>, c: Class<*>): SugarCallback<VerifyOTPResponse>(c) {
        /**
         * Fail and response both set the same value, which may be null, leaving success or failure
         * to be read from the response object.
         */
        override fun fail(response: VerifyOTPResponse?) {
            data.setValue(response)
        }

        override fun response(response: VerifyOTPResponse?) {
            data.setValue(response)
        }
    }

    fun execute(request: VerifyOtpRequest): LiveData<VerifyOTPResponse>{
        val data: SugarNetworkLiveData<VerifyOTPResponse> = SugarNetworkLiveData()
        ApiClient
            .createService(this, SugarApi::class.java)
            .verifyOtp(
                request
            ).enqueue(VerifyOtpCallback(data, VerifyOTPResponse::class.java))
        return data
    }
}
