/*
 * Loads the home page body asynchronously and returns it as LiveData. loadHome queues getHomepage
 * with userId and the Customer body, and both callback branches set the returned
 * SugarNetworkLiveData. Unlike HomeBlockingRequest, it adds no limit or offset query.
 */
package com.app.sugarcosmetics.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.HomeResponseMainBody
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class HomeRequest : BodyRequest<Customer, HomeResponseMainBody>() {

    override val endpoint: String
        get() = "appconfig"

    fun loadHome(customer: Customer): LiveData<HomeResponseMainBody> {
        val data: SugarNetworkLiveData<HomeResponseMainBody> = SugarNetworkLiveData()

        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)
        // The call is queued rather than executed, so this may be called from the main thread and
        // returns before any data arrives.
        api.getHomepage(userId, customer).enqueue(object :
            SugarCallback<HomeResponseMainBody?>(HomeResponseMainBody::class.java) {

            override fun response(response: HomeResponseMainBody?) {
                data.setValue(response)
            }

            override fun fail(response: HomeResponseMainBody?) {
                data.setValue(response)
            }

        })

        return data;

    }

}
