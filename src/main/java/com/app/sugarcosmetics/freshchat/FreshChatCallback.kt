/*
 * Writes the result of a Freshchat registration request into a LiveData. The same body, which may
 * be null, is posted for both the success and the failure callbacks.
 */
package com.app.sugarcosmetics.freshchat

import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.entity.freshchat.FreshchatRespone
import com.app.sugarcosmetics.sugar_customs.SugarCallback

class FreshChatCallback(private val liveData: MutableLiveData<FreshchatRespone>,
                        c: Class<FreshchatRespone>) : SugarCallback<FreshchatRespone>(c) {

    override fun fail(respone: FreshchatRespone?) {
        liveData.value = respone
    }

    override fun response(respone: FreshchatRespone?) {
        liveData.value = respone
    }
}
