/*
 * Sends a logout request for userId through SugarApi and returns a fresh LiveData that
 * LogOutCallback fills when the enqueued call finishes. Until then it holds no value, and each
 * call to logOut starts its own request.
 */
package com.app.sugarcosmetics.login.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class LogOutRepository : BaseRequest<LogOutRequest, LogOutResponse>() {
  override val endpoint: String
    get() = "users"

  fun logOut(request: LogOutRequest): LiveData<LogOutResponse> {
    val data = SugarNetworkLiveData<LogOutResponse>()
    ApiClient.createService(this, SugarApi::class.java)
        .logout(userId, request)
        .enqueue(LogOutCallback(data, LogOutResponse::class.java))
    return data
  }
}
