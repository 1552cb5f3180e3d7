/*
 * Sends a customer's request to delete a review and exposes the outcome as live data that is
 * filled in once the queued call finishes.
 */
package com.app.sugarcosmetics.reviews.repository

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeleteCustRatingRepository : BodyRequest<CustomerOrderRatingRequest, DeleteReviewResponse>() {
    /**
     * The live data is returned empty at once; DeleteReviewCallback sets its value later, on
     * either success or failure, so callers must observe it rather than read it.
     */
    fun deleteReview(request: CustomerOrderRatingRequest): SugarNetworkLiveData<DeleteReviewResponse> {
        return SugarNetworkLiveData<DeleteReviewResponse>().apply {
            ApiClient.createService(this@DeleteCustRatingRepository, SugarApi::class.java).deleteReviewByCust(userId, request)
                .enqueue(DeleteReviewCallback(this, DeleteReviewResponse::class.java))
        }
    }

    override val endpoint: String get() = "reviews"
}
