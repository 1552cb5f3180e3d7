/*
 * Registers an OTP user with the V2 request body against the users endpoint and returns the server
 * reply through LiveData. execute creates a new SugarNetworkLiveData per call, builds a SugarApi
 * service via ApiClient with this repository passed in, queues otpUserRegisterV2 and returns the
 * still-empty holder. OtpUserRegisterV2Callback sets its value when the call completes.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

internal class OtpUserRegisterRepositoryV2 :
    BodyRequest<OtpUserRegisterV2, MapUserWithPhoneNoResponseBody>() {
    override val endpoint: String get() {
        return "users"
    }

    class OtpUserRegisterV2Callback constructor(
        private val data: SugarNetworkLiveData<MapUserWithPhoneNoResponseBody>,
        c: Class<*>
    ) : SugarCallback<MapUserWithPhoneNoResponseBody>(c) {
        /**
         * Fail and success paths set the same body, possibly null, so observers see a failed call
         * only through what the body holds.
         */
        override fun fail(body: MapUserWithPhoneNoResponseBody?) {
            data.setValue(body)
        }

        override fun response(body: MapUserWithPhoneNoResponseBody?) {
            data.setValue(body)
        }
    }

    fun execute(request: OtpUserRegisterV2): LiveData<MapUserWithPhoneNoResponseBody> {
        val data: SugarNetworkLiveData<MapUserWithPhoneNoResponseBody> = SugarNetworkLiveData()
        ApiClient
            .createService(this, SugarApi::class.java)
            .otpUserRegisterV2(request).enqueue(
                OtpUserRegisterV2Callback(data, MapUserWithPhoneNoResponseBody::class.java)
            )
        return data
    }
}
