/*
 * Updates an existing customer review and exposes the server's rating response as live data filled
 * in after the queued call returns.
 */
package com.app.sugarcosmetics.reviews.repository

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class UpdateReviewRepository : BodyRequest<UpdateReviewRequest, CustomerOrderRatingResponse>() {
    fun updateReview(request: UpdateReviewRequest): SugarNetworkLiveData<CustomerOrderRatingResponse> {
        // Returns the empty holder immediately; UpdateReviewCallback sets it later, and a failure
        // yields a possibly null response instead of an exception.
        return SugarNetworkLiveData<CustomerOrderRatingResponse>().apply {
            ApiClient.createService(this@UpdateReviewRepository, SugarApi::class.java).updateCustRating(userId, request)
                .enqueue(UpdateReviewCallback(this, CustomerOrderRatingResponse::class.java))
        }
    }

    override val endpoint: String get() = "reviews"
}
