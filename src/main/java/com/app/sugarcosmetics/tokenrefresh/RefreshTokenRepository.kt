/*
 * Sends the token refresh request and exposes its result as LiveData. requestToken builds a
 * SugarApi service from ApiClient using this repository and enqueues generateRefreshToken with the
 * inherited userId. It returns an empty LiveData straight away, which the callback fills once the
 * call completes.
 */
package com.app.sugarcosmetics.tokenrefresh

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback

class RefreshTokenRepository : BaseRequest<RefreshTokenMainRequest, RefreshTokenMainRespone>() {

    fun requestToken(request: RefreshTokenMainRequest): LiveData<RefreshTokenMainRespone> {
        val liveData = MutableLiveData<RefreshTokenMainRespone>()
        val apiService = ApiClient.createService(this, SugarApi::class.java)
        apiService.generateRefreshToken(userId, request).enqueue(RefreshTokenCallback(liveData, RefreshTokenMainRespone::class.java))
        return liveData
    }

    /**
     * The repository reports "token" as its endpoint.
     */
    override val endpoint: String get() = "token"

    /**
     * Success and failure both set the value, so observers get a response either way, possibly
     * null; assigning value must happen on the main thread.
     */
    class RefreshTokenCallback(private val liveData: MutableLiveData<RefreshTokenMainRespone>, clazz: Class<RefreshTokenMainRespone>): SugarCallback<RefreshTokenMainRespone>(clazz){
        override fun response(response: RefreshTokenMainRespone?) {
            liveData.value = response
        }

        override fun fail(response: RefreshTokenMainRespone?) {
            liveData.value = response
        }
    }

}
