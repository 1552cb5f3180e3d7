/*
 * Copies a submit-review result into live data, treating success and failure alike.
 */
package com.app.sugarcosmetics.reviews.repository

import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class SubmitReviewCallback(
    private val liveData: SugarNetworkLiveData<ReviewResponse>,
    responseClass: Class<*>
) : SugarCallback<ReviewResponse>(responseClass) {
    /**
     * Failure also writes here, so a null or error response reaches observers.
     */
    override fun response(response: ReviewResponse?) {
        liveData.value = response
    }

    override fun fail(response: ReviewResponse?) {
        liveData.value = response
    }
}
