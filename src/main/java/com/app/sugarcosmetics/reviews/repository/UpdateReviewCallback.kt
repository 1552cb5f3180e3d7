/*
 * Forwards the result of a review update into live data, so callers learn the outcome by
 * observing.
 */
package com.app.sugarcosmetics.reviews.repository

import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class UpdateReviewCallback(
    private val liveData: SugarNetworkLiveData<CustomerOrderRatingResponse>,
    responseClass: Class<*>
) : SugarCallback<CustomerOrderRatingResponse>(responseClass) {
    /**
     * Success and failure both set the value directly, leaving observers to tell them apart.
     */
    override fun response(response: CustomerOrderRatingResponse?) {
        liveData.value = response
    }

    override fun fail(response: CustomerOrderRatingResponse?) {
        liveData.value = response
    }
}
