/*
 * Delivers the result of a restore-id fetch into a SugarNetworkLiveData. Success and failure both
 * assign the body, which may be null, so the observer side must inspect the value to tell the
 * outcomes apart.
 */
package com.app.sugarcosmetics.freshchat

import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RestoreIdCallback(private val liveData: SugarNetworkLiveData<FreshChatGetRestoreIdResponse>, c: Class<FreshChatGetRestoreIdResponse>) : SugarCallback<FreshChatGetRestoreIdResponse>(c) {

    override fun fail(response: FreshChatGetRestoreIdResponse?) {
        liveData.value = response
    }

    override fun response(response: FreshChatGetRestoreIdResponse?) {
        liveData.value = response
    }
}
