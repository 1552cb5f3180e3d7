/*
 * Network callback that posts the referral-mapping result into a MutableLiveData, whether the call
 * succeeded or failed.
 */
package com.app.sugarcosmetics.referral

import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback

class ReferralMappingCallback(private val result: MutableLiveData<ReferralMappingResponse>, clazz: Class<ReferralMappingResponse>) : SugarCallback<ReferralMappingResponse>(clazz) {
	/**
	 * postValue hands the value to the main thread, so this works from any thread. A failure is
	 * delivered like a success, and observers must check the status themselves.
	 */
	override fun fail(response: ReferralMappingResponse?) {
		result.postValue(response)
	}
	override fun response(response: ReferralMappingResponse?) {
		result.postValue(response)
	}
}
