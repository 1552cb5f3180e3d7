/*
 * Sends an OTP user registration body to the users endpoint and exposes the server reply as
 * LiveData. execute builds a fresh SugarNetworkLiveData, obtains a SugarApi service from ApiClient
 * with this repository passed in, queues the otpUserRegister call and returns the holder at once.
 * The nested callback fills the holder later, when the call completes.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.login.OtpUserRegister
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

internal class OtpUserRegisterRepository :
    BodyRequest<OtpUserRegister, MapUserWithPhoneNoResponseBody>() {
    override val endpoint: String get() {
        return "users"
    }

    class OtpUserRegisterCallback constructor(
        private val data: SugarNetworkLiveData<MapUserWithPhoneNoResponseBody>,
        c: Class<*>
    ) : SugarCallback<MapUserWithPhoneNoResponseBody>(c) {
        /**
         * Failure and success both push the body, which may be null, so observers can tell the
         * outcomes apart only from its contents.
         */
        override fun fail(body: MapUserWithPhoneNoResponseBody?) {
            data.setValue(body)
        }

        override fun response(body: MapUserWithPhoneNoResponseBody?) {
            data.setValue(body)
        }
    }

    fun execute(request: OtpUserRegister): LiveData<MapUserWithPhoneNoResponseBody> {
        val data: SugarNetworkLiveData<MapUserWithPhoneNoResponseBody> = SugarNetworkLiveData()
        ApiClient
            .createService(this, SugarApi::class.java)
            .otpUserRegister(request).enqueue(
                OtpUserRegisterCallback(data, MapUserWithPhoneNoResponseBody::class.java)
            )
        return data
    }
}
