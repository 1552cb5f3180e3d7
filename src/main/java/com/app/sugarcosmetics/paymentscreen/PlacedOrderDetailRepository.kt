/*
 * Turns a DraftOrder into a placed order and exposes the server's reply as observable data.
 * fetchPlacedOrderDetail sends userId and the draft through createPlacedDraftOrder and returns a
 * new SugarNetworkLiveData at once. PlacedOrderDetailCallback fills that live data later. It
 * writes the response whether the call fails, comes back out of range, or succeeds.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class PlacedOrderDetailRepository : BodyRequest<DraftOrder, PlacedOrderDetailResponse>() {

    class PlacedOrderDetailCallback(private val data: SugarNetworkLiveData<PlacedOrderDetailResponse>,
                                    clazz: Class<out PlacedOrderDetailResponse>
    ) : SugarCallback<PlacedOrderDetailResponse>(clazz) {
        override fun fail(response: PlacedOrderDetailResponse?) {
            this.data.value = response
        }

        /**
         * The out-of-range case is overridden here too, so that outcome also reaches observers
         * instead of leaving the value unset.
         */
        override fun outOfRange(response: PlacedOrderDetailResponse?) {
            this.data.value = response
        }

        override fun response(response: PlacedOrderDetailResponse?) {
            this.data.value = response
        }
    }

    override val endpoint get() = "orders"

    fun fetchPlacedOrderDetail(request: DraftOrder): LiveData<PlacedOrderDetailResponse> {
        val data = SugarNetworkLiveData<PlacedOrderDetailResponse>()
        val service = ApiClient.createService(this, SugarApi::class.java)
        // Every call enqueues a new request, so calling this twice submits the same draft twice.
        service.createPlacedDraftOrder(userId, request)
                .enqueue(PlacedOrderDetailCallback(data, PlacedOrderDetailResponse::class.java))
        return data
    }
}
