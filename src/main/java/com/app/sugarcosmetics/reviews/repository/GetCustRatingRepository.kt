/*
 * Looks up a customer's rating for an order by queuing an API call and returning live data that
 * receives the result when it arrives.
 */
package com.app.sugarcosmetics.reviews.repository

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.orders.CustRatingResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GetCustRatingRepository : BodyRequest<CustomerOrderRatingRequest, CustRatingResponse>() {
    fun fetchCustomerRating(request: CustomerOrderRatingRequest): SugarNetworkLiveData<CustRatingResponse> {
        // Nothing is set before returning; CustomerRatingCallback fills the value asynchronously,
        // and a failure also arrives as a possibly null response.
        return SugarNetworkLiveData<CustRatingResponse>().apply {
            ApiClient.createService(this@GetCustRatingRepository, SugarApi::class.java).getCustRating(userId, request)
                .enqueue(CustomerRatingCallback(this, CustRatingResponse::class.java))
        }
    }

    override val endpoint: String get() = "reviews"
}
