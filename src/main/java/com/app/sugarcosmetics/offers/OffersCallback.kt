/*
 * Posts both successful and failed responses into the same LiveData, so the observer in
 * OffersActivity tells success and failure apart.
 */
package com.app.sugarcosmetics.offers

import com.app.sugarcosmetics.entity.offers.Offers
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class OffersCallback(private val data: SugarNetworkLiveData<Offers>, responseType: Class<Offers>)
    : SugarCallback<Offers>(responseType) {
    override fun response(responseData: Offers?) {
        data.value = responseData
    }

    override fun fail(errorData: Offers?) {
        data.value = errorData
    }
}
