/*
 * Creates a new address for the current user over the network and exposes the outcome as LiveData.
 * send builds the SugarApi service from this repository, which reports the "users" endpoint, then
 * enqueues createAddress with the inherited userId and the Address body and returns the live data
 * at once. CreateAddressCallback fills that live data later when the reply arrives.
 */
package com.app.sugarcosmetics.addresscreen.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CreateAddressRepository : BodyRequest<Address,CreateAddressReponse>() {

    fun send(request : Address) : LiveData<CreateAddressReponse>{
        val data = SugarNetworkLiveData<CreateAddressReponse>()
        val service = ApiClient.createService(this, SugarApi::class.java)
        service.createAddress(userId, request).enqueue(CreateAddressCallback(data, CreateAddressReponse::class.java))
        return data
    }

    private class CreateAddressCallback(
        private val data: SugarNetworkLiveData<CreateAddressReponse>,
        responseClass: Class<CreateAddressReponse>) : SugarCallback<CreateAddressReponse>(responseClass) {
        override fun response(reponse: CreateAddressReponse?) {
            data.value = reponse
        }

        /**
         * Failure publishes the response just as success does, so observers must read the response
         * itself to tell the two apart; a null reply is published as null.
         */
        override fun fail(reponse: CreateAddressReponse?) {
            data.value = reponse
        }

    }

    override val endpoint: String
        get() = "users"
}
