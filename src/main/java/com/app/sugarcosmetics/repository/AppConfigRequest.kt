/*
 * Fetches app configuration as a CustomerCare object and returns it as LiveData. loadConfig sends
 * no body, only userId, to customerCare, and the queued callback copies the result, or the failure
 * payload, into the returned SugarNetworkLiveData.
 */
package com.app.sugarcosmetics.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * The Void? request type marks a call with no body, which is why this extends BaseRequest and not
 * BodyRequest.
 */
class AppConfigRequest : BaseRequest<Void?, CustomerCare>() {

    override val endpoint: String
        get() = "appconfig"

    fun loadConfig(): LiveData<CustomerCare> {
        val data: SugarNetworkLiveData<CustomerCare> = SugarNetworkLiveData()

        val api: SugarApi = ApiClient.createService(this,SugarApi::class.java);
        api.customerCare(userId).enqueue(object: SugarCallback<CustomerCare>(CustomerCare::class.java) {

            override fun response(response: CustomerCare?) {
                data.setValue(response)
            }

            // Failures are not separated from successes; a null or error CustomerCare is emitted
            // the same way.
            override fun fail(response: CustomerCare?) {
                data.setValue(response)
            }
        })

        return data

    }



}
