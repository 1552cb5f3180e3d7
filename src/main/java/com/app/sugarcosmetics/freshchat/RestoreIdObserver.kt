/*
 * Reacts to the restore-id fetch started in FreshChatApi.startChat. A server-side failure or a
 * null response falls back to identifyUserAndShow with the stored profile. A successful body
 * instead saves the returned restore id and identifies the stored customer with it. Each of the
 * three overridden outcomes ends by opening the Freshchat conversations.
 */
package com.app.sugarcosmetics.freshchat

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.freshchat.consumer.sdk.Freshchat

class RestoreIdObserver(private val activity: AppCompatActivity, private val s: String?, sugarHttpHandler: SugarHttpHandler) : SugarBlockingUiNetworkObserver<FreshChatGetRestoreIdResponse, RefreshTokenMainRespone>(activity,sugarHttpHandler){

    override fun responseIsOkWithFailFromSugarServer(response: FreshChatGetRestoreIdResponse?) {
        // Calls the base class's no-argument variant, so the failed response is not passed up
        // before the fallback runs.
        super.responseIsOkWithFailFromSugarServer()
        FreshChatApi.identifyUserAndShow(activity = activity , s =  s)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: FreshChatGetRestoreIdResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)


        // A success without a body skips identification entirely and opens the conversations
        // anonymously.
        if(response?.resbody!=null)
        {
            // A null restore_id is not stored: the user is identified by the stored profile, as
            // on failure. It is saved before the customer record is read back below.
            val restoreId = response?.resbody?.restore_id
            if (restoreId == null) {
                FreshChatApi.identifyUserAndShow(activity = activity , s =  s)
                return
            }
            SugarPreferences.saveRestoreId(activity, restoreId)
            val customer = SugarPreferences.getCustomerRestore(activity)
            if(customer!=null) {
                // Converts the customer id with toString, so a null id is sent as the text "null".
                Freshchat.getInstance(activity).identifyUser(customer?.customerId.toString(), customer?.restoreId)
                Freshchat.showConversations(activity)
            }
            else
            {
                Freshchat.showConversations(activity)
            }
        }
        else
        {
            Freshchat.showConversations(activity)
        }



    }


 /**
  * Delegates to the base class's responseIsNullWithoutMessgae rather than to its own super method,
  * then falls back to identification from the stored profile.
  */
 override fun responseIsNull() {
        super.responseIsNullWithoutMessgae()
        FreshChatApi.identifyUserAndShow(activity = activity , s =  s)
 }
}
