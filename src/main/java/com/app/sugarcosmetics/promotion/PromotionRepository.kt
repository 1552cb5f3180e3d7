package com.app.sugarcosmetics.promotion

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.promotion.PromotionRequestBody
import com.app.sugarcosmetics.entity.promotion.PromotionResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Fetches promotion offers for the current userId by posting a request body through SugarApi. Each
 * call returns its own fresh live data. Success and failure both set the same value, so observers
 * must tell the two apart from the response itself.
 */
class PromotionRepository : BodyRequest<PromotionRequestBody, PromotionResponse>() {
    override val endpoint: String
        get() = "gwp"
    fun fetchPromotion(promotionRequestBody: PromotionRequestBody): SugarNetworkLiveData<PromotionResponse> {
        val data = SugarNetworkLiveData<PromotionResponse>()
        ApiClient.createService(this, SugarApi::class.java).getPromotionOffers(userId, promotionRequestBody)
            .enqueue(object : SugarCallback<PromotionResponse>(PromotionResponse::class.java) {
                // Failure responses are handed on as the value without any change, so a null or
                // error response still reaches observers.
                override fun fail(response: PromotionResponse?) {
                    data.setValue(response)
                }

                override fun response(response: PromotionResponse?) {
                    data.setValue(response)
                }
            })
        return data
    }
}
