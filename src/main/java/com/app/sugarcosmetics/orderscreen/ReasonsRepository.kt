/*
 * Fetches the list of order cancellation reasons. The repository takes no request body (Void), and
 * its endpoint is "orders". fetchCancelReasons returns a fresh SugarNetworkLiveData right away and
 * enqueues getOrderCancelReasons on a service built by ApiClient. CancelReasonsCallback then sets
 * the live data's value when the call ends.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ReasonsRepository : BaseRequest<Void, CancelReasonsResponse>() {

    override val endpoint get() = "orders"

    class CancelReasonsCallback(
            private val data: SugarNetworkLiveData<CancelReasonsResponse>,
            clazz: Class<*>
    ) : SugarCallback<CancelReasonsResponse>(clazz) {
        /**
         * A failed response is posted just like a successful one, so observers must check the
         * response contents, which may be null.
         */
        override fun fail(response: CancelReasonsResponse?) {
            this.data.value = response
        }

        override fun response(response: CancelReasonsResponse?) {
            this.data.value = response
        }

    }

    fun fetchCancelReasons(): LiveData<CancelReasonsResponse> {
        val data = SugarNetworkLiveData<CancelReasonsResponse>()
        ApiClient.createService(this, SugarApi::class.java)
                .getOrderCancelReasons()
                .enqueue(CancelReasonsCallback(data, CancelReasonsResponse::class.java))
        return data
    }

}
