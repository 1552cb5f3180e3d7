/*
 * Sends an edited address for the current user and exposes the reply as LiveData. send builds the
 * SugarApi service from this repository, which reports the "users" endpoint, then enqueues
 * updateAddress with the inherited userId and the Address body and returns the live data
 * immediately. EditAddressCallback sets its value when the call finishes.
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

class UpdateAddressRepository : BodyRequest<Address,CreateAddressReponse>() {

    fun send(request : Address) : LiveData<CreateAddressReponse>{
        val data = SugarNetworkLiveData<CreateAddressReponse>()
        val service = ApiClient.createService(this, SugarApi::class.java)
        // The update reply is parsed as CreateAddressReponse, so observers can handle it with the
        // same code they use for creation.
        service.updateAddress(userId, request).enqueue(EditAddressCallback(data, CreateAddressReponse::class.java))
        return data
    }

    private class EditAddressCallback(
        private val data: SugarNetworkLiveData<CreateAddressReponse>,
        responseClass: Class<CreateAddressReponse>) : SugarCallback<CreateAddressReponse>(responseClass) {
        override fun response(reponse: CreateAddressReponse?) {
            data.value = reponse
        }

        /**
         * Failure and success both publish the response object, so observers must inspect the
         * reply to tell whether the edit succeeded.
         */
        override fun fail(reponse: CreateAddressReponse?) {
            data.value = reponse
        }

    }

    override val endpoint: String
        get() = "users"
}
