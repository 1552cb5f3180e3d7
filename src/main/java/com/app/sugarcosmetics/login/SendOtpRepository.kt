/*
 * Requests an OTP for a SendOtp body on the users endpoint and hands the reply back as LiveData.
 * Unlike the other OTP repositories here, it extends BaseRequest rather than BodyRequest. execute
 * returns a new, empty SugarNetworkLiveData straight after queueing the sendOtp call, and
 * SendOtpCallback fills it later.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

internal class SendOtpRepository: BaseRequest<SendOtp, SendOtpResponseBody>() {
    override val endpoint: String get() {
        return "users"
    }

    class SendOtpCallback constructor(private val data: SugarNetworkLiveData<SendOtpResponseBody>, c: Class<*>): SugarCallback<SendOtpResponseBody>(c) {
        /**
         * Either outcome posts the body as given, null included, so observers must inspect it to
         * detect failure.
         */
        override fun fail(body: SendOtpResponseBody?) {
            data.setValue(body)
        }

        override fun response(body: SendOtpResponseBody?) {
            data.setValue(body)
        }
    }

    fun execute(request: SendOtp): LiveData<SendOtpResponseBody>{
        val data: SugarNetworkLiveData<SendOtpResponseBody> = SugarNetworkLiveData()
        ApiClient
            .createService(this, SugarApi::class.java)
            .sendOtp(
                request
            ).enqueue(SendOtpCallback(data, SendOtpResponseBody::class.java))
        return data
    }
}
