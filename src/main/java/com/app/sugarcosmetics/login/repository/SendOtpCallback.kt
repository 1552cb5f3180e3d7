/*
 * Writes the parsed SendOtpResponseBody, or null, into the supplied SugarNetworkLiveData for both
 * failure and success, so observers get one stream and must check the body to see which happened.
 */
package com.app.sugarcosmetics.login.repository

import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SendOtpCallback internal constructor(private val data: SugarNetworkLiveData<SendOtpResponseBody>, clazz: Class<SendOtpResponseBody>) : SugarCallback<SendOtpResponseBody>(clazz) {

    override fun fail(body: SendOtpResponseBody?) {
        data.value = body
    }

    override fun response(body: SendOtpResponseBody?) {
        data.value = body
    }


}
