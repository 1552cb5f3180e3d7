/*
 * Network callback that writes the referral-code result into the SugarNetworkLiveData created by
 * ReferralCodeRepository.requestCode.
 */
package com.app.sugarcosmetics.referral

import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ReferralCodeCallback(private val data: SugarNetworkLiveData<ReferralCodeResponse>, clazz: Class<ReferralCodeResponse>) :SugarCallback<ReferralCodeResponse>(clazz)  {

    /**
     * Failures and successes land in the same LiveData, so observers must check the response,
     * which may be null, to tell them apart.
     */
    override fun fail(response: ReferralCodeResponse?) {
        data.value = response
    }

    override fun response(response: ReferralCodeResponse?) {
        data.value = response
    }

}
