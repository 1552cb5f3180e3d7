/*
 * Sends a referral-mapping request asynchronously and exposes the result as read-only LiveData
 * that ReferralMappingCallback fills.
 */
package com.app.sugarcosmetics.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.repository.BodyRequest

class ReferralMappingRepository : BodyRequest<ReferralMappingRequest, ReferralMappingResponse>() {
	override val endpoint: String get() = "referrals"
	/**
	 * Unlike the fetch and code requests, this call passes no userId, only the request body. The
	 * MutableLiveData is returned as LiveData, so callers can observe it but cannot set it.
	 */
	fun requestMapping(request: ReferralMappingRequest): LiveData<ReferralMappingResponse> {
		val data: MutableLiveData<ReferralMappingResponse> = MutableLiveData()
		ApiClient.createService(this, SugarApi::class.java)
				.referralMapping(request)
				.enqueue(ReferralMappingCallback(data, ReferralMappingResponse::class.java))
		return data
	}
}
