/*
 * Publishes a customer-rating result, successful or failed, into the live data that the rating
 * fetch returns.
 */
package com.app.sugarcosmetics.reviews.repository

import com.app.sugarcosmetics.entity.orders.CustRatingResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class CustomerRatingCallback(
    private val liveData: SugarNetworkLiveData<CustRatingResponse>,
    responseClass: Class<*>
) : SugarCallback<CustRatingResponse>(responseClass) {
    /**
     * Success and failure write the same way, so observers must inspect the possibly null
     * response.
     */
    override fun response(response: CustRatingResponse?) {
        liveData.value = response
    }

    override fun fail(response: CustRatingResponse?) {
        liveData.value = response
    }
}
