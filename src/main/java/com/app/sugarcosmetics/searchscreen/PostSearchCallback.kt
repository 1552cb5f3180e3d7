/*
 * Bridges the asynchronous post-search reply into LiveData. Both fail and response write whatever
 * object arrives, null included, as the wrapped value, so a failure looks to observers just like
 * an ordinary response of the same type.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PostSearchCallback(
    private val liveData: SugarNetworkLiveData<PostSearchResponse>,
    responseClass: Class<PostSearchResponse>
) :
    SugarCallback<PostSearchResponse>(responseClass) {
    override fun fail(response: PostSearchResponse?) {
        liveData.value = response
    }

    override fun response(response: PostSearchResponse?) {
        liveData.value = response
    }
}
