/*
 * Passes the result of a forgot-password call into the SugarNetworkLiveData it was built with. It
 * posts the parsed ForgetPasswordResponse, or null, the same way on failure as on success, so
 * observers must tell the two apart from the body.
 */
package com.app.sugarcosmetics.login.repository

import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ForgetPasswordCallback internal constructor(private val data: SugarNetworkLiveData<ForgetPasswordResponse>, clazz: Class<ForgetPasswordResponse>) : SugarCallback<ForgetPasswordResponse>(clazz) {

    override fun fail(response: ForgetPasswordResponse?) {
        data.value = response
    }

    override fun response(response: ForgetPasswordResponse?) {
        data.value = response
    }


}
