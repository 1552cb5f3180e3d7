/*
 * Network callback that writes the referral-list result into the SugarNetworkLiveData created by
 * FetchReferralRepository.fetch.
 */
package com.app.sugarcosmetics.referral

import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class FetchReferralCallback(private val data: SugarNetworkLiveData<FetchReferralResponse>, clazz: Class<FetchReferralResponse>) : SugarCallback<FetchReferralResponse>(clazz) {
	/**
	 * Failures go into the same LiveData as successes, so observers must inspect the response,
	 * which may be null, to tell the two apart.
	 */
	override fun fail(response: FetchReferralResponse?) {
		data.value = response
	}

	override fun response(response: FetchReferralResponse?) {
		data.value = response
	}
}
