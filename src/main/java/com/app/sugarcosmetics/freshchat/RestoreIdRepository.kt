/*
 * Requests the current user's Freshchat restore id from the "freshchat" endpoint, sending the
 * given Customer as the body along with the inherited userId. It returns a SugarNetworkLiveData
 * that RestoreIdCallback sets when the call completes.
 */
package com.app.sugarcosmetics.freshchat

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RestoreIdRepository : BodyRequest<Customer, FreshChatGetRestoreIdResponse>() {

    override val endpoint: String
        get() = "freshchat"

    /**
     * The declared type is LiveData, but the object is the SugarNetworkLiveData that the callback
     * writes to, so observers see its later update.
     */
    fun fetchRestoreId(request: Customer): LiveData<FreshChatGetRestoreIdResponse> {

        val liveData = SugarNetworkLiveData<FreshChatGetRestoreIdResponse>()

        ApiClient.createService(this, SugarApi::class.java)

                .getRestoreId(userId, request)
                .enqueue(RestoreIdCallback(liveData, FreshChatGetRestoreIdResponse::class.java))
        return liveData
    }
}
