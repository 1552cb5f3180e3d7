/*
 * Gives the UI access to loyalty rewards through the repository, which is created the first time
 * it is needed.
 */
package com.app.sugarcosmetics.loyalty.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.loyalty.repository.LoyaltyRewardsRepository

class LoyaltyRewardsViewModel : ViewModel() {

    private val loyaltyRewardsRepository: LoyaltyRewardsRepository by lazy {
        LoyaltyRewardsRepository()
    }

    /**
     * Each call starts a new request and returns a new LiveData, so observe the result once rather
     * than calling this repeatedly.
     */
    fun getRewards(): LiveData<RewardResponseBody> = loyaltyRewardsRepository.fetchRewards()
}
