/*
 * Requests an OTP through the resendOtp API call and returns a new LiveData that SendOtpCallback
 * fills once the enqueued call completes. Unlike the logout and forgot-password repositories, this
 * call is not given userId. The LiveData stays empty until the response or failure arrives.
 */
package com.app.sugarcosmetics.login.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SendOtpRepository : BaseRequest<SendOtp, SendOtpResponseBody>() {
    override val endpoint: String
        get() = "users"

    fun sendOtp(request: SendOtp): LiveData<SendOtpResponseBody> {
        val data = SugarNetworkLiveData<SendOtpResponseBody>()
        ApiClient.createService(this, SugarApi::class.java)
                .resendOtp(request)
                .enqueue(SendOtpCallback(data, SendOtpResponseBody::class.java))
        return data
    }
}
