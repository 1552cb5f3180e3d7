package com.app.sugarcosmetics.promotion

import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.promotion.PromotionRequestBody
import com.app.sugarcosmetics.entity.promotion.PromotionResponse
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Thin ViewModel that hands promotion requests to one repository, created on first use and kept
 * for the ViewModel's lifetime. Each call returns new live data.
 */
class PromotionViewModel : ViewModel() {
    private val promotionRepository: PromotionRepository by lazy { PromotionRepository() }
    fun fetchPromotion(promotionRequestBody: PromotionRequestBody) : SugarNetworkLiveData<PromotionResponse> {
        return promotionRepository.fetchPromotion(promotionRequestBody)
    }
}
