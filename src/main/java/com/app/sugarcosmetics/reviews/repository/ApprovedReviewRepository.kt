/*
 * Fetches approved reviews with a blocking API call that takes the given string map as request
 * parameters and returns the parsed body or null.
 */
package com.app.sugarcosmetics.reviews.repository

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse

class ApprovedReviewRepository : BaseRequest<Map<String, String>, ApprovedReviewResponse>() {
    /**
     * Blocks the calling thread until the call ends; any exception is printed and becomes null.
     */
    fun fetchApprovedReviews(request: Map<String, String>) = try {
        ApiClient.createService(this, SugarApi::class.java).getApproveRating(request).execute().body()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    override val endpoint: String get() = "reviews"
}
