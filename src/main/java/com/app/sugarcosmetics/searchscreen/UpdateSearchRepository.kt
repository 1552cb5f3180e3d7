/*
 * Sends the user's search update to the API as an asynchronous call. It returns a LiveData that
 * receives the decoded response once the call finishes. The user id comes from BodyRequest, and
 * endpoint names the path used.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class UpdateSearchRepository : BodyRequest<SugarRequest, UpdateSearchResponse>() {
    fun fetch(request: SugarRequest): LiveData<UpdateSearchResponse> {
        val data = SugarNetworkLiveData<UpdateSearchResponse>()
        // The service is built with this repository passed in, so the endpoint below and the
        // inherited user id take part in the request.
        ApiClient.createPlainService(this, SugarApi::class.java)
            .search(userId, request)
            .enqueue(object : SugarCallback<UpdateSearchResponse>(UpdateSearchResponse::class.java) {
                override fun response(response: UpdateSearchResponse?) {
                    data.value = response
                }

                // Failures also set the value, so observers get either an error response or null
                // instead of waiting forever.
                override fun fail(response: UpdateSearchResponse?) {
                    data.value = response
                }
            })
        return data
    }

    override val endpoint: String
        get() = "search"

}
