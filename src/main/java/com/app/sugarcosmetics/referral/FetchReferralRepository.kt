/*
 * Starts an asynchronous referral-list request and hands back a LiveData that
 * FetchReferralCallback fills once the call completes.
 */
package com.app.sugarcosmetics.referral

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class FetchReferralRepository : BodyRequest<FetchReferralRequest, FetchReferralResponse>() {
	override val endpoint: String get() = "referrals"

	/**
	 * Returns at once with an empty LiveData. Its value arrives later, from either fail or
	 * response. Each call creates a new LiveData and a new request, so nothing is shared between
	 * calls.
	 */
	fun fetch(request: FetchReferralRequest) :SugarNetworkLiveData<FetchReferralResponse> {
		val data = SugarNetworkLiveData<FetchReferralResponse>()
		val service = ApiClient.createService(this, SugarApi::class.java)
		service.fetchReferrals(userId, request).enqueue(FetchReferralCallback(data, FetchReferralResponse::class.java))
		return data
	}
}
