/*
 * Runs a search query synchronously and returns the parsed body, or null on any failure. search
 * builds a service for the URL from getBaseUrl and passes the overridden userId as the first call
 * argument. It then blocks on execute, so it cannot run on Android's main thread.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.search.Query
import com.app.sugarcosmetics.entity.search.SearchResponse
import com.app.sugarcosmetics.repository.BaseRequest

class SearchRepository : BaseRequest<Query, SearchResponse?>() {

    fun search(searchRequest: Query): SearchResponse? {
        try {
            val sugarApi = ApiClient.createServiceForUrl(getBaseUrl(), SugarApi::class.java)
            val userId = this.userId ?: return null
            return sugarApi.searchV2(userId, searchRequest)
                .execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Fixed Bearer string replacing the inherited user id, so the null check in search never
     * returns early.
     */
    override val userId: String? get() {
        return "Bearer YOUR_SEARCHTAP_ACCESS_TOKEN"
    }

    /**
     * The JVM property api.base.url points the search at another server (its /search/ path).
     */
    protected fun getBaseUrl(): String {
        ApiClient.baseUrlSetting?.let { return "$it/search/" }
        return "https://YOUR_APP_ID-fast.searchtap.net/"
    }
}
