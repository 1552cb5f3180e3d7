/*
 * Registers a push-notification token with the backend and exposes the outcome as LiveData.
 * registerToken creates a fresh MutableLiveData, enqueues an asynchronous Retrofit call built from
 * this repository and the inherited userId, and returns the LiveData before the call completes.
 * The nested callback later writes the result into it.
 */
package com.app.sugarcosmetics.analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.entity.firebase.FirebaseToken
import com.app.sugarcosmetics.entity.firebase.FirebaseTokenResponse
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FirebaseTokenRepository : BaseRequest<FirebaseToken, FirebaseTokenResponse>(){

    fun registerToken(request: FirebaseToken): LiveData<FirebaseTokenResponse?> {
        val firebaseTokenResponse = MutableLiveData<FirebaseTokenResponse?>()
        val callback = FirebaseTokenCallback(firebaseTokenResponse)
        // enqueue returns at once, so observers receive a value only after the callback runs.
        ApiClient.createService(this, SugarApi::class.java).registerPnToken(userId, request).enqueue(callback)
        return firebaseTokenResponse
    }

    // Publishes the response body, or null when the request fails.
    class FirebaseTokenCallback(private val liveData: MutableLiveData<FirebaseTokenResponse?>) :
        Callback<FirebaseTokenResponse> {

        override fun onResponse(
            call: Call<FirebaseTokenResponse>,
            response: Response<FirebaseTokenResponse>
        ) {
            // Retrofit's body() is null for non-2xx responses, so observers see null both for HTTP
            // errors and for network failures.
            liveData.value = response.body()
        }

        override fun onFailure(call: Call<FirebaseTokenResponse>, t: Throwable) {
            liveData.value = null
        }
    }

    override val endpoint: String get() {
        return "push-notifications"
    }
}
