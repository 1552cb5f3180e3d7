/*
 * Fetches a customer's saved addresses and exposes them as LiveData. send builds the SugarApi
 * service from this repository, which reports the "users" endpoint, then enqueues
 * getCustomersAddress with the inherited userId and the customer id and returns the live data at
 * once. GetAddressesCallback fills it in later.
 */
package com.app.sugarcosmetics.addresscreen.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GetCustomersAddressRepository : BaseRequest<String,GetAddresses>() {

    fun send(customerId : String?) : LiveData<GetAddresses>{
        val data = SugarNetworkLiveData<GetAddresses>()
        val service = ApiClient.createService(this, SugarApi::class.java)
        // customerId is passed on unchanged, including when it is null.
        service.getCustomersAddress(userId, customerId).enqueue(GetAddressesCallback(data, GetAddresses::class.java))
        return data
    }

    private class GetAddressesCallback(
        private val data: SugarNetworkLiveData<GetAddresses>,
        responseClass: Class<GetAddresses>) : SugarCallback<GetAddresses>(responseClass) {
        override fun response(addresses: GetAddresses?) {
            data.value = addresses
        }

        /**
         * On failure the parsed body, or null, is published the same way as a success, so
         * observers see one stream for both outcomes.
         */
        override fun fail(addresses: GetAddresses?) {
            data.value = addresses
        }

    }

    override val endpoint: String
        get() = "users"
}
