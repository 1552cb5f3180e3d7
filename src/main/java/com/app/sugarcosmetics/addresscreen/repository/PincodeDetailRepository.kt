/*
 * Looks up details for a pin code and publishes the reply as LiveData. send builds the SugarApi
 * service from this repository, which reports the "pincode" endpoint rather than "users", then
 * enqueues getPincodeDetails with the inherited userId and the pin code. PincodeCallback publishes
 * the result, and only a reply with a success status has its body converted into a
 * PincodeResponseBody first.
 */
package com.app.sugarcosmetics.addresscreen.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PincodeDetailRepository : BaseRequest<String,PincodeResponse>() {

    fun send(pincode : String?) : LiveData<PincodeResponse>{
        val data = SugarNetworkLiveData<PincodeResponse>()
        val service = ApiClient.createService(this, SugarApi::class.java)
        service.getPincodeDetails(userId, pincode).enqueue(PincodeCallback(data, PincodeResponse::class.java))
        return data
    }

    private class PincodeCallback(
        private val data: SugarNetworkLiveData<PincodeResponse>,
        responseClass: Class<PincodeResponse>) : SugarCallback<PincodeResponse>(responseClass) {
        override fun response(response: PincodeResponse?) {
            // statusId is converted with toInt and compared with Constants.ResponseStatus.SUCCESS;
            // a null response or a null statusId makes the comparison false, so the body is
            // published without conversion.
            if (response?.statusId?.toInt() == Constants.ResponseStatus.SUCCESS) {
                // Convert the loosely typed body into a PincodeResponseBody
                val gson = Gson()
                // Writing the body back to JSON and parsing it again with a TypeToken turns the
                // generically parsed value into a PincodeResponseBody instance, so readers can
                // treat resbody as that type.
                response.resbody = gson.fromJson(gson.toJson(response.resbody),object : TypeToken<PincodeResponseBody>() {}.type)
            }
            data.value = response
        }

        /**
         * Failure replies are published as they are, with no body conversion.
         */
        override fun fail(response: PincodeResponse?) {
            data.value = response
        }

    }

    override val endpoint: String
        get() = "pincode"
}
