/*
 * Sends a delete-search request for the current user and exposes the reply as LiveData.
 * deleteSearch builds a plain service bound to this repository and creates a fresh
 * SugarNetworkLiveData. It enqueues the asynchronous call with a DeleteSearchCallback that writes
 * into that object, then returns it at once, before any reply arrives, so callers must observe it.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class DeleteSearchRepository : BodyRequest<SugarRequest, DeleteSearchResponse>() {

    fun deleteSearch(postSearch: SugarRequest): LiveData<DeleteSearchResponse> {
        val liveData = SugarNetworkLiveData<DeleteSearchResponse>()

        val sugarApi =
            ApiClient.createPlainService(this, SugarApi::class.java)
        sugarApi.deleteUserSearch(userId, postSearch).enqueue(
            DeleteSearchCallback(
                liveData,
                DeleteSearchResponse::class.java
            )
        )

        return liveData
    }

    override val endpoint: String get() {
        return "search"
    }
}
