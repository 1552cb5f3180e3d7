/*
 * Fetches one collection from the API for the base request's userId, and blocks until the call
 * returns.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.repository.BaseRequest

class CollectionRequest : BaseRequest<CollectionInput, CollectionResponse>() {

    fun fetchCollection(collectionInput: CollectionInput): CollectionResponse? {
        return try {

            // execute() runs on the calling thread, so this must be called off the main thread;
            // body() gives null for unsuccessful responses.
            ApiClient.createService(this, SugarApi::class.java).getCollectionV2(userId, collectionInput).execute().body()
        } catch (e: Exception) {
            e.printStackTrace()

            null
        }
    }

    override val endpoint: String get() = "collections"

}
