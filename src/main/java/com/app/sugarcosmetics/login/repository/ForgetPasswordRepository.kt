/*
 * Starts a forgot-password request for the userId from BaseRequest through the SugarApi service
 * and returns a LiveData that ForgetPasswordCallback fills once the call completes. The call runs
 * asynchronously via enqueue, so the returned LiveData has no value until the response or failure
 * arrives. Each call creates a new LiveData.
 */
package com.app.sugarcosmetics.login.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordInput
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ForgetPasswordRepository : BaseRequest<ForgetPasswordInput, ForgetPasswordResponse>() {
    override val endpoint: String
        get() = "users"

    fun forgetPassword(request: ForgetPasswordInput): LiveData<ForgetPasswordResponse> {

        val data = SugarNetworkLiveData<ForgetPasswordResponse>()
        val apiService = ApiClient.createService(this, SugarApi::class.java)
        apiService
                .forgotPassword(userId, request)
                .enqueue(ForgetPasswordCallback(data, ForgetPasswordResponse::class.java))
        return data
    }
}
