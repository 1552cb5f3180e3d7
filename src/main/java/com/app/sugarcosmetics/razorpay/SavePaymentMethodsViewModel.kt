/*
 * Exposes two saved-card network calls, fetching the list and deleting one, by handing the request
 * straight to a repository that is created lazily on first use. Each call returns the repository's
 * live data unchanged for the caller to observe.
 */
package com.app.sugarcosmetics.razorpay

import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SavePaymentMethodsViewModel : ViewModel() {


    private val fetchCardRepository: FetchCardRepository by lazy { FetchCardRepository() }

    private val deleteCardRepository: DeleteCardRepository by lazy { DeleteCardRepository() }

    fun fetchCards(promotionRequestBody: FetchCardRequest)
            : SugarNetworkLiveData<FetchCardMainResponse> {
        return fetchCardRepository.fetchCards(promotionRequestBody)
    }
    
    
    /**
     * Uses the same request type as fetchCards, and the caller puts the card token in it.
     */
    fun deleteCard(promotionRequestBody: FetchCardRequest)
            : SugarNetworkLiveData<DeleteCardResponse> {
        return deleteCardRepository.deleteCard(promotionRequestBody)
    }
}
