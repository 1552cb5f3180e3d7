/*
 * Deletes one of the current user's addresses and exposes the reply as LiveData. send builds the
 * SugarApi service from this repository, which reports the "users" endpoint, then enqueues
 * deleteAddress with the inherited userId and a DeleteAddress body and returns the live data
 * before the call completes. DeleteAddressCallback sets its value when the reply comes back.
 */
package com.app.sugarcosmetics.addresscreen.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeleteAddressRepository : BodyRequest<DeleteAddress,CreateAddressReponse>() {

    fun send(request : DeleteAddress) : LiveData<CreateAddressReponse>{
        val data = SugarNetworkLiveData<CreateAddressReponse>()
        val service = ApiClient.createService(this, SugarApi::class.java)
        // The delete reply is parsed as CreateAddressReponse, the same type used by the create and
        // update repositories.
        service.deleteAddress(userId, request).enqueue(DeleteAddressCallback(data, CreateAddressReponse::class.java))
        return data
    }

    private class DeleteAddressCallback(
        private val data: SugarNetworkLiveData<CreateAddressReponse>,
        responseClass: Class<CreateAddressReponse>) : SugarCallback<CreateAddressReponse>(responseClass) {
        override fun response(reponse: CreateAddressReponse?) {
            data.value = reponse
        }

        /**
         * Failure publishes the same response type as success, so the result of the deletion has
         * to be read from the response's own contents.
         */
        override fun fail(reponse: CreateAddressReponse?) {
            data.value = reponse
        }

    }

    override val endpoint: String
        get() = "users"
}
