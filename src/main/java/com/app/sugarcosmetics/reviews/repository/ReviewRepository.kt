/*
 * Submits a new review and returns live data that SubmitReviewCallback fills with the server's
 * response or failure.
 */
package com.app.sugarcosmetics.reviews.repository

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ReviewRepository : BodyRequest<ReviewRequest, ReviewResponse>() {
    fun submitReview(request: ReviewRequest): SugarNetworkLiveData<ReviewResponse> {
        return SugarNetworkLiveData<ReviewResponse>().apply {
            // Builds the service with createPlainService, unlike the other review repositories
            // here; the value stays unset until the queued call completes.
            ApiClient.createPlainService(this@ReviewRepository, SugarApi::class.java).postRating(userId, request)
                .enqueue(SubmitReviewCallback(this, ReviewResponse::class.java))
        }
    }

    override val endpoint: String get() = "reviews"
}
