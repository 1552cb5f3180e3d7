/*
 * Posts a FreshChatRequest to the "freshchat" endpoint through registerRestoreId, with the userId
 * inherited from BodyRequest. It returns a LiveData that FreshChatCallback updates when the call
 * completes.
 */
package com.app.sugarcosmetics.freshchat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.freshchat.FreshChatRequest
import com.app.sugarcosmetics.entity.freshchat.FreshchatRespone

class FreshChatRepository : BodyRequest<FreshChatRequest, FreshchatRespone>() {

    override val endpoint: String
        get() = "freshchat"

    /**
     * The returned LiveData starts empty and is set only asynchronously, once the enqueued call
     * ends.
     */
    fun sendFreshChatRequest(request: FreshChatRequest): LiveData<FreshchatRespone> {

        val liveData = MutableLiveData<FreshchatRespone>()

        ApiClient.createService(this, SugarApi::class.java)
            .registerRestoreId(userId, request)
            .enqueue(FreshChatCallback(liveData, FreshchatRespone::class.java))

        return liveData
    }
}
