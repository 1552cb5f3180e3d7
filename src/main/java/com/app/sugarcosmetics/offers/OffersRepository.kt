/*
 * Asynchronously requests offers for a user and returns a LiveData at once; OffersCallback fills
 * it when the response arrives.
 */
package com.app.sugarcosmetics.offers

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.entity.offers.Offers
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/***
 * It's gonna be used to fetch offers data
 */
class OffersRepository : BaseRequest<String, Offers>() {

    /**
     * Supplies the endpoint path that BaseRequest requires.
     */
    override val endpoint get() = "appconfig"

    fun fetchOffers(userId: String?): LiveData<Offers> {
        val data = SugarNetworkLiveData<Offers>()
        // Sends both the inherited userId field and the given userId. The data object is returned
        // empty until the callback sets its value.
        ApiClient.createService(this@OffersRepository, SugarApi::class.java)
                .getOffers(this.userId, userId).enqueue(OffersCallback(data, Offers::class.java))
        return data
    }
}
