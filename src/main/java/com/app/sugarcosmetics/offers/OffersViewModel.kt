package com.app.sugarcosmetics.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.offers.Offers

/**
 * It's gonna be used to maintain the data against Activity's life cycle
 */
class OffersViewModel : ViewModel() {

    private val offersRepository by lazy { OffersRepository() }

    /**
     * Each call starts a new request and returns new LiveData. Nothing is cached here.
     */
    fun getOffers(userId: String?): LiveData<Offers> = offersRepository.fetchOffers(userId)
}
