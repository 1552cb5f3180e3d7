/*
 * Posts a logout result into the given SugarNetworkLiveData with the same assignment for failures
 * and successes, so a failed call reaches observers as whatever body, possibly null, fail
 * receives.
 */
package com.app.sugarcosmetics.login.repository

import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class LogOutCallback (private val data: SugarNetworkLiveData<LogOutResponse>, clazz: Class<LogOutResponse>) : SugarCallback<LogOutResponse>(clazz) {

    override fun fail(response: LogOutResponse?) {
        data.value = response
    }

    override fun response(response: LogOutResponse?) {
        data.value = response
    }
}
