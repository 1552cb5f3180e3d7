/*
 * Records a search for the current user and exposes the server's reply as LiveData. postSearch
 * creates a plain service bound to this repository and enqueues the request with a
 * PostSearchCallback that fills a fresh SugarNetworkLiveData. It returns that object immediately,
 * so the value is only set later, when the asynchronous call completes.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.updatesearch.PostSearchRequest
import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PostSearchRepository : BodyRequest<PostSearchRequest, PostSearchResponse>() {

    fun postSearch(postSearchRequest: PostSearchRequest): LiveData<PostSearchResponse> {
        val liveData = SugarNetworkLiveData<PostSearchResponse>()

        val sugarApi =
            ApiClient.createPlainService(this, SugarApi::class.java)
        sugarApi.postSearch(userId, postSearchRequest).enqueue(
            PostSearchCallback(
                liveData,
                PostSearchResponse::class.java
            )
        )

        return liveData
    }

    override val endpoint: String get() {
        return "search"
    }
}
