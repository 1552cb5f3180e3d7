/*
 * Loads the customer's loyalty rewards from the network and hands them back as observable data.
 * fetchRewards creates an empty SugarNetworkLiveData and returns it at once. It then enqueues
 * getLoyaltyDetails with an empty SugarRequest on a SugarApi service that ApiClient builds from
 * this repository. RewardsCallback later writes the response body into that live data.
 */
package com.app.sugarcosmetics.loyalty.repository

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class LoyaltyRewardsRepository : BodyRequest<SugarRequest, RewardResponseBody>() {

    class RewardsCallback(
            private val data: SugarNetworkLiveData<RewardResponseBody>,
            clazz: Class<*>
    ) : SugarCallback<RewardResponseBody>(clazz) {

        /**
         * Failure and success both store the body the same way, so an observer must look at the
         * body itself, which may be null, to tell the two apart.
         */
        override fun fail(body: RewardResponseBody?) {
            data.value = body
        }

        override fun response(body: RewardResponseBody?) {
            data.value = body
        }
    }

    override val endpoint get() = "loyalty"

    fun fetchRewards(): SugarNetworkLiveData<RewardResponseBody> {
        val response = SugarNetworkLiveData<RewardResponseBody>()
        ApiClient.createService(this, SugarApi::class.java)
                .getLoyaltyDetails(SugarRequest())
                .enqueue(RewardsCallback(response, RewardResponseBody::class.java))
        return response
    }
}
