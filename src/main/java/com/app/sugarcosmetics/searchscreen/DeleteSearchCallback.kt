/*
 * Bridges the asynchronous delete-search reply into LiveData. The failure handler and the success
 * handler do the same thing: they store the response, which may be null, as the wrapped value, so
 * observers cannot tell the two outcomes apart.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeleteSearchCallback(
    private val liveData: SugarNetworkLiveData<DeleteSearchResponse>,
    responseClass: Class<DeleteSearchResponse>
) :
    SugarCallback<DeleteSearchResponse>(responseClass) {
    override fun fail(response: DeleteSearchResponse?) {
        liveData.value = response
    }

    override fun response(response: DeleteSearchResponse?) {
        liveData.value = response
    }
}
