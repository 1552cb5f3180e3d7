/*
 * Requests a referral code for the current user asynchronously and returns a LiveData that
 * ReferralCodeCallback fills when the call ends.
 */
package com.app.sugarcosmetics.referral

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ReferralCodeRepository : BodyRequest<ReferralCodeRequest, ReferralCodeResponse>() {
	override val endpoint: String get() = "referrals"
	/**
	 * Each call builds a new service, LiveData and callback. The returned LiveData starts empty
	 * and receives exactly the one result that either fail or response delivers.
	 */
	fun requestCode(request: ReferralCodeRequest): SugarNetworkLiveData<ReferralCodeResponse> {
		val data: SugarNetworkLiveData<ReferralCodeResponse> = SugarNetworkLiveData()
		val service: SugarApi = ApiClient.createService(this, SugarApi::class.java)
		println("Req : " + request)
		service.getReferralCode(userId, request)
				.enqueue(ReferralCodeCallback(data, ReferralCodeResponse::class.java))
		return data
	}

}
